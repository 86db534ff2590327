/*
 * Holds the selection and direction of a list of sort buttons in LiveData and reports the active
 * comparator through a callback. The constructor reports the first entry's comparator right away,
 * so the callback must be ready to receive it before the handler is created. onSortFieldSelected
 * changes the SortButtonInfo objects in place and then sets the same list again so observers are
 * notified. getCurrentSortField and getCurrentSortOrder read the first selected entry back as
 * text.
 */
package com.lorlerix.easyassembly.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.lorlerix.easyassembly.model.MediaListItem;

import java.util.Comparator;
import java.util.List;

public class SortHandler {
	/**
	 * Observers always get the same list instance; its elements are changed directly rather than
	 * replaced.
	 */
	private final MutableLiveData<List<SortButtonInfo>> sortButtonInfos;
	private final SortHandlerCallback callback;


	public SortHandler(final List<SortButtonInfo> sortButtonInfos, final SortHandlerCallback callback) {
		this.sortButtonInfos = new MutableLiveData<>(sortButtonInfos);
		this.callback = callback;
		// Uses entry 0 whether or not it is marked selected; an empty list throws
		// IndexOutOfBoundsException here.
		callback.onComparatorChanged(sortButtonInfos.get(0).comparator, sortButtonInfos.get(0).isDesc);
	}


	/**
	 * Tapping the selected field flips its direction. Tapping another field selects it and resets
	 * all others to unselected ascending, so it starts ascending. Example: A ascending, tap A
	 * gives A descending, tap B gives B ascending. An unmatched sortField deselects everything and
	 * skips the callback. Duplicate sortField values each toggle and each fire the callback.
	 */
	public void onSortFieldSelected(final int sortField) {
		final List<SortButtonInfo> sortButtonInfos = this.sortButtonInfos.getValue();
		for (final SortButtonInfo sortButtonInfo : sortButtonInfos) {
			if (sortButtonInfo.sortField == sortField) {
				if (sortButtonInfo.isSelected) {
					sortButtonInfo.isDesc = !sortButtonInfo.isDesc;
				} else {
					sortButtonInfo.isSelected = true;
				}
				callback.onComparatorChanged(sortButtonInfo.comparator, sortButtonInfo.isDesc);
			} else {
				sortButtonInfo.isSelected = false;
				sortButtonInfo.isDesc = false;
			}

		}
		// LiveData.setValue must be called on the main thread.
		this.sortButtonInfos.setValue(sortButtonInfos);
	}


	public MutableLiveData<List<SortButtonInfo>> getSortButtonInfos() {
		return sortButtonInfos;
	}


	/**
	 * Returns the text of the first selected entry, or "" when none is selected, for example after
	 * an unmatched sortField.
	 */
	public String getCurrentSortField() {
		final List<SortButtonInfo> sortButtonInfos = this.sortButtonInfos.getValue();
		for (final SortButtonInfo sortButtonInfo : sortButtonInfos) {
			if (sortButtonInfo.isSelected) {
				return sortButtonInfo.sortFieldText;
			}
		}
		return "";
	}


	/**
	 * Gives "desc" or "asc" for the first selected entry, or "" when none is selected.
	 */
	public String getCurrentSortOrder() {
		final List<SortButtonInfo> sortButtonInfos = this.sortButtonInfos.getValue();
		for (final SortButtonInfo sortButtonInfo : sortButtonInfos) {
			if (sortButtonInfo.isSelected) {
				return sortButtonInfo.isDesc ? "desc" : "asc";
			}
		}
		return "";
	}


	/**
	 * The fields are package-private so SortHandler can change the selection and direction
	 * directly.
	 */
	public static class SortButtonInfo {
		int textRes;
		int sortField;
		String sortFieldText;
		boolean isSelected;
		boolean isDesc;
		/**
		 * Has no getter and is read only by SortHandler when reporting to the callback.
		 */
		private Comparator<MediaListItem> comparator;


		public int getTextRes() {
			return textRes;
		}


		public int getSortField() {
			return sortField;
		}


		public boolean isSelected() {
			return isSelected;
		}


		public boolean isDesc() {
			return isDesc;
		}


		public SortButtonInfo(final int textRes, final int sortField, final String sortFieldText,
				final Comparator<MediaListItem> comparator) {
			// Starts unselected; isDesc is left at false by both constructors.
			this(textRes, sortField, sortFieldText, false, comparator);
		}


		public SortButtonInfo(final int textRes, final int sortField, final String sortFieldText,
				final boolean isSelected, final Comparator<MediaListItem> comparator) {
			this.textRes = textRes;
			this.sortField = sortField;
			this.sortFieldText = sortFieldText;
			this.isSelected = isSelected;
			this.comparator = comparator;
		}
	}

	public interface SortHandlerCallback {
		void onComparatorChanged(Comparator<MediaListItem> comparator, boolean isDesc);
	}
}

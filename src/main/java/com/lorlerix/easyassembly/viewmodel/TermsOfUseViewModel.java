/*
 * Manages the terms-of-use screen, comparing the user's tick against an acceptance stored in
 * preferences under version "3.1.6". Toggling acceptance enables the next button, switches
 * tracking data collection and may revoke app usage. Pressing next stores the acceptance and then
 * either continues to the next activity on first acceptance or closes the screen.
 */
package com.lorlerix.easyassembly.viewmodel;

import com.lorlerix.easyassembly.BlumApplication;
import com.lorlerix.easyassembly.persistence.AppPreferences;
import com.lorlerix.easyassembly.tracking.TrackingManager;

import javax.inject.Inject;

public class TermsOfUseViewModel {
	@Inject
	AppPreferences appPreferences;
	@Inject
	TrackingManager trackingManager;

	private TermsOfUseViewModelCallback callback;

	private boolean termsOfUseAccepted;
	private final boolean termsOfUseAcceptedPreviously;


	public TermsOfUseViewModel(final TermsOfUseViewModelCallback callback) {
		// This must run before appPreferences is read below, because the injected fields are null
		// until it does.
		BlumApplication.getInstance().getComponents().inject(this);
		this.callback = callback;

		// Only an exact match counts, so a null or any other stored version is treated as not
		// accepted before.
		this.termsOfUseAcceptedPreviously = "3.1.6".equals(appPreferences.getTermsOfUseAcceptedVersionNumber());
		this.termsOfUseAccepted = termsOfUseAcceptedPreviously;
	}


	public void setTermsOfUseAccepted(final boolean termsOfUseAccepted) {
		this.termsOfUseAccepted = termsOfUseAccepted;
		callback.setNextButtonEnabled(this.termsOfUseAccepted);
		trackingManager.setDataCollectionEnabled(this.termsOfUseAccepted);

		// Unticking after an earlier stored acceptance revokes usage; for a first-time user it
		// only disables the button and data collection.
		if (!this.termsOfUseAccepted && termsOfUseAcceptedPreviously) {
			callback.revokeAppUsage();
		}
	}


	public boolean canGoUp() {
		return termsOfUseAcceptedPreviously;
	}


	public boolean isNextButtonVisible() {
		return !termsOfUseAcceptedPreviously;
	}


	public void onNextButtonPressed() {

		if (!termsOfUseAccepted) return;

		// This is reached only when ticked, because the early return above stops a press without
		// acceptance from storing anything.
		appPreferences.storeTermsOfUseAccepted("3.1.6");

		// The guard above makes acceptance true here, so only the previous state decides the path:
		// a first acceptance starts the next activity, and a repeat visit closes the screen.
		if (isTermsOfUseAccepted() && !termsOfUseAcceptedPreviously) {
			callback.startNextActivity();
			return;
		}
		callback.closeActivity();
	}


	/**
	 * resets the stored terms of use acceptance
	 */
	public void clearTermsOfUseAccepted() {
		appPreferences.storeTermsOfUseAccepted(null);
	}


	public boolean isTermsOfUseAccepted() {
		return termsOfUseAccepted;
	}


	public interface TermsOfUseViewModelCallback {
		void setNextButtonEnabled(boolean isEnabled);
		void startNextActivity();
		void closeActivity();
		void revokeAppUsage();
	}
}

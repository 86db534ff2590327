/*
 * Builds a serialisable, cloneable row model for a media list from a Media and optional transient
 * download state, and provides comparators for sorting rows by title, file type or size. fromMedia
 * maps Media.Type to MediaItemType and reads the size, status and share URL from the media's
 * Original. Any transient state then overrides the download fields. copy returns a field-by-field
 * clone, so a caller can change one row's fields without altering the source row.
 */
package com.lorlerix.easyassembly.model;

import com.lorlerix.easyassembly.ui.helper.HumanReadable;
import com.lorlerix.easyassembly.viewmodel.MediaListViewModel;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings({"SameParameterValue", "WeakerAccess"})
public class MediaListItem implements Serializable, Cloneable {
  public static final int SORT_FIELD_TITLE = 0;
  public static final int SORT_FIELD_FILE_TYPE = 2;
  public static final int SORT_FIELD_FILE_SIZE = 3;

  private String mTitle;
  private String mediaId;
  private String mSubtitle;
  private MediaItemType mType;
  private FileStatus fileStatus;
  private int fileSize;
  private int progress;
  private boolean isDownloading;
  private boolean isDownloadFailed;
  private String shareUrl;

  public static MediaListItem fromMedia(Media media, MediaListViewModel.TransientMediaListItemState state) {
    MediaListItem.MediaItemType mediaItemType;
    switch(media.getType()) {
      case VIDEO:
        mediaItemType = MediaListItem.MediaItemType.MEDIA_VIDEO;
        break;
      case PICTURE:
        mediaItemType = MediaListItem.MediaItemType.MEDIA_PICTURE;
        break;
      case DOCUMENT:
        mediaItemType = MediaListItem.MediaItemType.MEDIA_PDF;
        break;
      case INTERACTIVE:
        mediaItemType = MediaListItem.MediaItemType.MEDIA_INTERACTIVE;
        break;
      // Media.Type.UNKNOWN also ends up here, so a row with an unrecognised file type is typed as
      // a PDF.
      default:
        mediaItemType = MediaListItem.MediaItemType.MEDIA_PDF;
        break;
    }

    MediaListItem model = new MediaListItem(media.getId(), media.getTitle(), mediaItemType);

    // media.getOriginal() must be non-null. The subtitle is the size in bytes turned into readable
    // text by HumanReadable.stringFromBytes.
    model.setSubtitle(HumanReadable.stringFromBytes(media.getOriginal().getSize()));
    model.setFileStatus(media.getOriginal().getFileStatus());
    model.setFileSize(media.getOriginal().getSize());
    model.setShareUrl(media.getOriginal().getShareUrl());
    model.setFileStatus(media.getOriginal().getFileStatus());

    // With no transient state, the row keeps the stored status, and progress, downloading and
    // failed stay at their defaults of 0 and false.
    if(state != null) {
      model.setDownloading(state.isDownloading);
      model.setProgress(state.progress);
      model.setDownloadFailed(state.isDownloadFailed);
      // A file that is downloaded with no update available keeps that status; in every other case
      // the transient status wins. For example, a stored UPDATE_AVAILABLE is replaced by
      // state.fileStatus, even when that value is null.
      if(model.getFileStatus() != FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE) {
        model.setFileStatus(state.fileStatus);
      }
    }
    return model;
  }

  public MediaListItem copy() {
    // The class implements Cloneable and clone only calls Object.clone, so the catch branch is not
    // reached. The copy shares its string and enum references, which are immutable.
    try {
      return (MediaListItem) clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }


  public enum MediaItemType {
    MEDIA_PICTURE, MEDIA_PDF, MEDIA_VIDEO, MEDIA_INTERACTIVE
  }

  // Compares without regard to case, so "apple" sorts before "Banana". A null title on either side
  // throws NullPointerException.
  public static Comparator<MediaListItem> COMPARE_BY_TITLE = (left, right) -> left.getTitle().compareToIgnoreCase(right.getTitle());

  public static Comparator<MediaListItem> COMPARE_BY_FILE_TYPE_THEN_TITLE = new Comparator<MediaListItem>() {
    public int compare(MediaListItem left, MediaListItem right) {
      // When the types differ, rows sort by descending enum order because the arguments are
      // swapped, so MEDIA_INTERACTIVE comes before MEDIA_PICTURE. Rows of the same type fall back
      // to title. COMPARE_BY_FILE_TYPE is declared further down, but it is only read when compare
      // runs, after the class has been initialised.
      if(left.getType() != right.getType()) {
        return COMPARE_BY_FILE_TYPE.compare(right, left);
      } else {
        return COMPARE_BY_TITLE.compare(left, right);
      }
    }
  };

  // Sorts in ascending declaration order of MediaItemType: PICTURE, PDF, VIDEO, INTERACTIVE.
  public static Comparator<MediaListItem> COMPARE_BY_FILE_TYPE = (left, right) -> left.getType().compareTo(right.getType());

  // Integer.compare orders sizes without the overflow that subtracting one large size from another
  // could cause.
  public static Comparator<MediaListItem> COMPARE_BY_FILE_SIZE = (left, right) -> Integer.compare(left.getFileSize(), right.getFileSize());

  public MediaListItem(String mediaId, String title, MediaItemType mediaType) {
    this.mediaId = mediaId;
    this.mTitle = title;
    this.mType = mediaType;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getSubtitle() {
    return mSubtitle;
  }

  public void setSubtitle(String subtitle) {
    mSubtitle = subtitle;
  }

  public MediaItemType getType() {
    return mType;
  }

  public String getMediaId() {
    return mediaId;
  }

  public FileStatus getFileStatus() {
    return fileStatus;
  }

  public void setFileStatus(FileStatus fileStatus) {
    this.fileStatus = fileStatus;
  }

  public int getFileSize() {
    return fileSize;
  }

  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public boolean isDownloading() {
    return isDownloading;
  }

  public void setDownloading(boolean downloading) {
    isDownloading = downloading;
  }

  public boolean isDownloadFailed() {
    return isDownloadFailed;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public void setDownloadFailed(boolean downloadFailed) {
    isDownloadFailed = downloadFailed;
  }
}

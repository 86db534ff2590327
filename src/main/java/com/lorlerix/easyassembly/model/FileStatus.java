/*
 * Download state of a media file, covering update availability and an unknown case.
 */
package com.lorlerix.easyassembly.model;

public enum FileStatus {
    DOWNLOADED_NO_UPDATE_AVAILABLE, NOT_DOWNLOADED, UPDATE_AVAILABLE, UNKNOWN
}

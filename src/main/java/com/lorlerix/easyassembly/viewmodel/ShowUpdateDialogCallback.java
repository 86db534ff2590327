package com.lorlerix.easyassembly.viewmodel;

/**
 * Interface for callback to show the update dialog.
 */
public interface ShowUpdateDialogCallback {
  /**
   * Takes no arguments; the implementation decides how the dialog appears.
   */
  void showUpdateDialog();
}

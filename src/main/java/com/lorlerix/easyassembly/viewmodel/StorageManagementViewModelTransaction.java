package com.lorlerix.easyassembly.viewmodel;

/**
 * Interface for a storage management transaction.
 */
public interface StorageManagementViewModelTransaction {

  /**
   * Runs the transaction's work, with no arguments and no result.
   */
  void call();
}

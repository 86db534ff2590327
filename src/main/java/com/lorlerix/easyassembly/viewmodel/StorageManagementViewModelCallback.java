package com.lorlerix.easyassembly.viewmodel;

/**
 * Interface for storage management view model callbacks.
 */
public interface StorageManagementViewModelCallback extends ViewModelCallback {}

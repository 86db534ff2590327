package com.lorlerix.easyassembly.viewmodel;

public interface ViewModelCallback {
	/**
	 * Reached through callSignalUpdate of ViewModel or NetworkViewModel, and only while a callback
	 * is set.
	 */
	void signalUpdate();
	/**signals that an operation was not successful because of a network error. The UI should then
	 * display a message to the user.
	 * */
	void signalShowNetworkErrorMessage();
}

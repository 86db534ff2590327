/*
 * Base for view models that hold an optional callback; callSignalUpdate drops updates while no
 * callback is set.
 */
package com.lorlerix.easyassembly.viewmodel;

public abstract class ViewModel {
	public ViewModelCallback viewModelCallback;

	protected void callSignalUpdate() {
		if (viewModelCallback != null) {
			viewModelCallback.signalUpdate();
		}
	}


	public void setViewModelCallback(ViewModelCallback viewModelCallback) {
		this.viewModelCallback = viewModelCallback;
	}
}

package com.lorlerix.easyassembly.viewmodel;

/**
 * Lets a view model show a one-off message by string resource id. MediaViewModel uses it when no
 * updates are available.
 */
public interface ShowMessageCallback {
    /**
     * @param messageResId String resource id of the message to show.
     */
    void signalShowMessage(int messageResId);
}

/*
 * Turns the in-app broadcast with the action CountryLanguageOptionsChangedBroadcast into a
 * callback call. register must run before any change can be reported, and unregister stops the
 * deliveries again; both go through LocalBroadcastManager.
 */
package com.lorlerix.easyassembly.ui.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Turns the local broadcast sent when the country or language was changed in the options into a
 * callback call.
 */
public class CountryLanguageOptionsObserver extends BroadcastReceiver {

    private CountryLanguageOptionsObserverCallback callback;

    public CountryLanguageOptionsObserver(CountryLanguageOptionsObserverCallback callback) {
        this.callback = callback;
    }

    public void register(final Context context) {
        // LocalBroadcastManager delivers only within this process, and the action string must
        // match the sender's exactly.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                this,
                new IntentFilter("CountryLanguageOptionsChangedBroadcast")
        );
    }

    public void unregister(final Context context) {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent and its extras are ignored; the callback learns only that a change happened.
        callback.receivedCountryLanguageOptionsChangedBroadcast();
    }

    public interface CountryLanguageOptionsObserverCallback {
        void receivedCountryLanguageOptionsChangedBroadcast();
    }
}

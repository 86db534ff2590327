/*
 * Checks that AppPreferences reports the terms of use as accepted only once version 3.1.6 is
 * stored; nothing stored and version 3.1.5 both read as not accepted.
 */
package com.lorlerix.easyassembly.persistence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferencesTest {

    @Test
    public void onlyTheCurrentTermsVersionCountsAsAccepted() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        assertFalse(preferences.isTermsOfUseAccepted());

        // A version other than 3.1.6 leaves the terms unaccepted.
        preferences.storeTermsOfUseAccepted("3.1.5");
        assertFalse(preferences.isTermsOfUseAccepted());

        preferences.storeTermsOfUseAccepted("3.1.6");
        assertTrue(preferences.isTermsOfUseAccepted());
    }
}

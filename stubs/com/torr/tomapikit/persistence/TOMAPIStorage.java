/*
 * Stand-in for the TOM API kit (com.torr.tomapikit), the maker's private library that is not
 * served: keeps the chosen country and language ids on disk (SharedPreferences). Both are null
 * until set.
 */
package com.torr.tomapikit.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public class TOMAPIStorage {
    private static final String PREFERENCES_NAME = "tomapikit";
    private static final String COUNTRY_KEY = "country";
    private static final String LANGUAGE_KEY = "language";

    private final SharedPreferences preferences;

    public TOMAPIStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getCountry() {
        return preferences.getString(COUNTRY_KEY, null);
    }

    public void setCountry(String country) {
        preferences.edit().putString(COUNTRY_KEY, country).apply();
    }

    public String getLanguage() {
        return preferences.getString(LANGUAGE_KEY, null);
    }

    public void setLanguage(String language) {
        preferences.edit().putString(LANGUAGE_KEY, language).apply();
    }
}

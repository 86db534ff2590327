/*
 * Carries the two language lists of a JSON response, which Gson maps from the keys
 * preferred_languages and other_languages.
 */
package com.lorlerix.easyassembly.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Languages {
    @SerializedName("preferred_languages")
    private List<Language> preferredLanguages;
    @SerializedName("other_languages")
    private List<Language> otherLanguages;

    public List<Language> getPreferredLanguages() {
        // Returns a fresh copy, so changes made by the caller do not affect the stored list. The
        // key must have been present in the JSON, because copying a null list throws
        // NullPointerException.
        return new ArrayList<>(preferredLanguages);
    }

    public List<Language> getOtherLanguages() {
        return new ArrayList<>(otherLanguages);
    }
}

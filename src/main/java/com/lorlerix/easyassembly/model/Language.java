/*
 * Stores a language as a Realm object with a required string id, a name, a language code and a
 * preferred flag, and acts as a SimpleListItem whose header depends on that flag. Getters and
 * setters go through the realmGet$/realmSet$ accessors so that a Realm proxy can back them with
 * the database. Instances also appear in the two lists that Languages receives from JSON.
 */
package com.lorlerix.easyassembly.model;

import com.lorlerix.easyassembly.R;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_lorlerix_easyassembly_model_LanguageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings({"SameParameterValue", "unused"})
public class Language extends RealmObject implements SimpleListItem,
        com_lorlerix_easyassembly_model_LanguageRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;
    private String name;
    private String lang;
    private boolean isPreferred;

    public Language() {
        // Managed proxy instances attach their database context here; unmanaged instances skip it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    @Override
    public int getHeaderResId() {
        // Splits items into two groups: a preferred item gets the preferred_languages heading and
        // any other item gets the other_languages heading, so a list can group rows by this id.
        return isPreferred() ? R.string.preferred_languages : R.string.other_languages;
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getLang() {
        return realmGet$lang();
    }

    public void setLang(String lang) {
        realmSet$lang(lang);
    }

    // Reads the flag through realmGet$isPreferred, so on a managed object the value comes from the
    // database.
    public boolean isPreferred() {
        return realmGet$isPreferred();
    }

    public void setPreferred(boolean preferred) {
        realmSet$isPreferred(preferred);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isPreferred() {
        return isPreferred;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isPreferred(boolean isPreferred) {
        this.isPreferred = isPreferred;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}

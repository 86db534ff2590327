/*
 * Stores a country as a Realm object keyed by a required string id, with a name and a language
 * code, and presents it as a SimpleListItem. Accessors go through realmGet$/realmSet$ so that a
 * Realm proxy can redirect them to the database, while unmanaged instances read the fields
 * directly.
 */
package com.lorlerix.easyassembly.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_lorlerix_easyassembly_model_CountryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("SameParameterValue")
public class Country extends RealmObject implements SimpleListItem,
        com_lorlerix_easyassembly_model_CountryRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;
    private String name;
    private String lang;

    public Country() {
        // Managed proxy instances attach their database context here; unmanaged instances skip it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    @Override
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

    @Override
    public String toString() {
        // Reads through the realm accessors, so a managed proxy prints the stored values. A null
        // field prints as the text null, for example Country{id='x', name='null', lang='null'}.
        return "Country{" +
                "id='" + realmGet$id() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", lang='" + realmGet$lang() + '\'' +
                '}';
    }

    @Override
    public int getHeaderResId() {
        // Returns the same value for every country, unlike Language, which picks one of two header
        // strings per item.
        return -1;
    }

    @Override
    public String realmGet$id() {
        return id;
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
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}

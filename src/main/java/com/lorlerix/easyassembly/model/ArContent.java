/*
 * Realm-stored record of a JSON file name and a title. The public getters and setters never touch
 * the fields directly; they go through the realmGet$ and realmSet$ accessors, which here just read
 * and write the fields, so any override of those accessors changes where every public call reads
 * and writes.
 */
package com.lorlerix.easyassembly.model;

import io.realm.ArContentRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Domain class for AR content.
 */
public class ArContent extends RealmObject implements ArContentRealmProxyInterface {
    private String jsonfile;
    private String title;

    public String getJsonfile() {
        return realmGet$jsonfile();
    }

    public void setJsonfile(String jsonFile) {
        realmSet$jsonfile(jsonFile);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public String realmGet$jsonfile() {
        return jsonfile;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$jsonfile(String jsonFile) {
        this.jsonfile = jsonFile;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}

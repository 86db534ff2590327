/*
 * Stores a category as a Realm database object with a required string primary key, a name, a
 * thumbnail and an order value, and exposes it as a SimpleCardItem. Every public getter and setter
 * goes through the realmGet$/realmSet$ accessors rather than the fields. A Realm proxy subclass
 * that overrides these accessors reads and writes the database, while a plain unmanaged instance
 * uses the fields. updateRemoteProperties lets a freshly fetched copy refresh an existing record
 * without touching its key.
 */
package com.lorlerix.easyassembly.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_lorlerix_easyassembly_model_CategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings({"SameParameterValue", "unused"})
public class Category extends RealmObject implements SimpleCardItem,
        com_lorlerix_easyassembly_model_CategoryRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;
    private String name;
    private String thumbnail;
    private int order;

    public Category() {
        // Only a Realm proxy subclass takes this branch, and it attaches the database context
        // before any accessor runs; a plain new Category() skips it.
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

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    // Copies name, thumbnail and order from other but keeps this id, so the primary key never
    // changes. other must be non-null.
    public void updateRemoteProperties(Category other) {
        setName(other.getName());
        setThumbnail(other.getThumbnail());
        setOrder(other.getOrder());
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}

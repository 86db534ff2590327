/*
 * Realm model of a product card. Every getter and setter calls the matching realmGet$ or realmSet$
 * method instead of touching a field, so on a managed proxy the values come from and go to the
 * Realm, while an unmanaged Product simply holds them in its fields.
 */
package com.lorlerix.easyassembly.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_lorlerix_easyassembly_model_ProductRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model of a product card, keyed by id. category links to the stored Category, so a product
 * moves with it.
 */
@SuppressWarnings({"SameParameterValue", "unused"})
public class Product extends RealmObject implements SimpleCardItem,
        com_lorlerix_easyassembly_model_ProductRealmProxyInterface {

    // Being @Required, the key cannot be null, so a product without an id cannot be stored.
    @PrimaryKey
    @Required
    private String id;
    private String name;
    private int order;
    private Category category;

    // Realm's proxy subclass runs this constructor, and the check hands it its object context. A
    // plain new Product() skips the check and stays unmanaged.
    public Product() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    public Category getCategory() {
        return realmGet$category();
    }

    public void setCategory(Category category) {
        realmSet$category(category);
    }

    // Copies remote fields from another instance. id stays, and category is linked by the caller
    // to the stored Category.
    public void updateRemoteProperties(Product other) {
        setName(other.getName());
        setOrder(other.getOrder());
    }

    // These accessors only read and write the fields. The public getters and setters call them so
    // that a managed proxy's overrides are used in their place.
    @Override
    public Category realmGet$category() {
        return category;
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
    public void realmSet$category(Category category) {
        this.category = category;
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
}

/*
 * Realm-stored entry for one product in a download list, keyed by an id derived from that product.
 * The product constructor copies the name and builds an order value from the category and product
 * orders. Equality and hashing both rest on the id alone, so two items built from the same product
 * compare equal. Public getters go through the realmGet$ accessors rather than the fields.
 */
package com.lorlerix.easyassembly.model;

import io.realm.DownloadItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class DownloadItem extends RealmObject implements DownloadItemRealmProxyInterface {

    @PrimaryKey @Required
    private String id;

    private String name;
    private int order;
    private Product product;

    /**
     * Zero-arg constructor for Realm.
     */
    public DownloadItem() {
    }

    public DownloadItem(Product product) {
        // Prefixing the product id makes the primary key unique per product, for example product
        // id 7 gives DownloadItem$P$7.
        this.id = "DownloadItem$P$" + product.getId();
        this.name = product.getName();
        // The two orders are joined as text, not added: category order 2 and product order 15 give
        // "215" rather than 17, and the joined digits must fit in an int or parseInt throws
        // NumberFormatException.
        this.order = Integer.parseInt("" + product.getCategory().getOrder() + product.getOrder());// category-order + product-order
        this.product = product;
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public Product getProduct() {
        return realmGet$product();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        // Only the id feeds the hash, matching equals; a null id hashes as 31.
        hashCode = prime * hashCode + ((this.realmGet$id() == null) ? 0 : this.realmGet$id().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (this == object) {
            result = true;
        } else if (object != null && object instanceof DownloadItem) {
            DownloadItem other = (DownloadItem) object;

            String thisId = this.getId();
            String objectId = other.getId();

            result = (thisId.equals(objectId));
        }

        return result;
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
    public Product realmGet$product() {
        return product;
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
    public void realmSet$product(Product product) {
        this.product = product;
    }
}

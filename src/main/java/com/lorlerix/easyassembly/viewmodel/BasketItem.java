/*
 * One row of the basket list: a category header when it has no product id, otherwise a product
 * row, each with a display name and a byte size set after construction. Equality and hash use only
 * the category id and product id. Name and size changes therefore don't affect lookups such as
 * indexOf, and a header never equals a product row of its own category.
 */
package com.lorlerix.easyassembly.viewmodel;

/**
 * A basket item describes a category or a product in the basket.
 */
public class BasketItem {

    private String categoryId;
    /**
     * Left null by the two-argument constructor; isCategory depends on that.
     */
    private String productId = null;
    private String name;
    private long size;

    public BasketItem(String categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public BasketItem(String categoryId, String productId, String name) {
        this.categoryId = categoryId;
        this.productId = productId;
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public boolean isCategory() {
        return productId == null;
    }

    public long getSize() {
        return size;
    }

    /**
     * Set after construction; for a header it holds the sum of its product rows' sizes.
     */
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BasketItem that = (BasketItem) o;

        // Null-tolerant comparison, so two items with null category ids are equal if their product
        // ids also match.
        if (categoryId != null ? !categoryId.equals(that.categoryId) : that.categoryId != null)
            return false;
        return productId != null ? productId.equals(that.productId) : that.productId == null;
    }

    @Override
    public int hashCode() {
        int result = categoryId != null ? categoryId.hashCode() : 0;
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        return result;
    }
}

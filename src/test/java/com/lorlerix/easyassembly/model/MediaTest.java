package com.lorlerix.easyassembly.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Which stored media a synced one is: the catalogue sync keeps a stored media only if it equals a synced one. */
public class MediaTest {

    @Test
    public void aMediaIsTheOneWithItsIdInItsProduct() {
        assertEquals(media("15", "p1"), media("15", "p1"));
        assertEquals(media("15", "p1").hashCode(), media("15", "p1").hashCode());
        assertNotEquals(media("5", "p1"), media("15", "p1"));
        assertNotEquals(media("15", "p1"), media("5", "p1"));
        assertNotEquals(media("15", "p1"), media("15", "p2"));
    }

    /** A media as the sync keys it: "id-productId". */
    private static Media media(String id, String productId) {
        Product product = new Product();
        product.realmSet$id(productId);
        Media media = new Media();
        media.setId(id);
        media.setProduct(product);
        media.setPrimaryKey(id + "-" + productId);
        return media;
    }
}

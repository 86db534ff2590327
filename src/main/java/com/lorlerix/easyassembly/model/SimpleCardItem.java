package com.lorlerix.easyassembly.model;

/**
 * A card of the library grids (categories, products): the name shown and the URL of its picture.
 */
public interface SimpleCardItem {

    String getName();

    String getThumbnail();
}

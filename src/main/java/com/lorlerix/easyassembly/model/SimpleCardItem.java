package com.lorlerix.easyassembly.model;

/**
 * A card of the library grids (categories, products): the name shown on it.
 */
public interface SimpleCardItem {

    String getName();
}

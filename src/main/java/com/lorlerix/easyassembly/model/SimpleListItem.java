package com.lorlerix.easyassembly.model;

/**
 * A row of the country and language lists: its id, the name shown (whose first letter is the
 * section index) and the string resource of the header of its group.
 */
public interface SimpleListItem {

    String getId();

    String getName();

    int getHeaderResId();
}

/*
 * Holds one folder row with its id, title, selectable flag and a selected flag that starts false.
 */
package com.lorlerix.easyassembly.ui.helper;

import java.util.Date;

public class FolderListItem {
    private String title;
    private String folderId;
    private Date creationDate;
    private boolean selected;
    private boolean selectable;

    public FolderListItem(String folderId, String title, boolean selectable) {
        super();
        this.selectable = false;
        this.selected = false;

        this.folderId = folderId;
        this.title = title;
        this.selectable = selectable;
        // Stamped with the time the item object is built, not taken from any stored folder data.
        this.creationDate = new Date();
    }

    public String getFolderId() {
        return folderId;
    }

    public String getTitle() {
        return title;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public boolean getSelectable(){
        return this.selectable;
    }

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed into
     * the field.
     */
    public void setSelected(Boolean selected){
        this.selected = selected;
    }

    public boolean getSelected(){
        return this.selected;
    }
}

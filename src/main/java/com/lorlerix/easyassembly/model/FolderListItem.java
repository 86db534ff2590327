/*
 * Holds one folder row for a list: its id, title, creation date, whether it may be selected, and a
 * mutable selection flag that starts out false.
 */
package com.lorlerix.easyassembly.model;

import java.util.Date;

public class FolderListItem  {
    private String folderId;
    private String title;
    private boolean selectable;
    private Date creationDate;
    private boolean selected = false;
    public FolderListItem(String folderId, String title, boolean selectable, Date creationDate) {
        this.folderId = folderId;
        this.title = title;
        this.selectable = selectable;
        this.creationDate = creationDate;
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

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed into
     * the primitive field.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }


    public boolean getSelected() {
        return selected;
    }

    public boolean isSelectable() {
        return selectable;
    }
}

/*
 * Holds one row of a detail list: a media entry of some type or a section header, with its title,
 * an optional date and enabled, selectable and selected flags. Three shared comparators let
 * callers sort rows by title, date or type.
 */
package com.lorlerix.easyassembly.ui.helper;

import java.util.Comparator;
import java.util.Date;

public class DetailListItem {
    /**
     * Declaration order matters because COMPARE_BY_FILE_TYPE sorts by it, so MEDIA_AR rows come
     * first and SECTION rows last.
     */
    public enum DetailListItemType { MEDIA_AR, MEDIA_VIDEO, MEDIA_PDF, MEDIA_PICTURE, SECTION };

    public static int SORT_FIELD_TITLE = 0;
    public static int SORT_FIELD_DATE = 1;
    public static int SORT_FIELD_FILE_TYPE = 2;

    private String mediaId;
    private String title;
    private Date date;
    private DetailListItemType type;
    private boolean enabled;
    private boolean selected;
    /**
     * Neither constructor sets selected, so every new item starts unselected until setSelected is
     * called.
     */
    private boolean selectable;


    /**
     * Case-insensitive, so "bolt" and "Bolt" compare equal; both titles must be non-null or
     * compareToIgnoreCase throws.
     */
    public static Comparator<DetailListItem> COMPARE_BY_TITLE = new Comparator<DetailListItem>() {
        public int compare(DetailListItem one, DetailListItem other) {
            return one.getTitle().compareToIgnoreCase(other.getTitle());
        }
    };

    /**
     * Both items need a date; items built with the date-less constructor hold null and make
     * compareTo throw a NullPointerException.
     */
    public static Comparator<DetailListItem> COMPARE_BY_DATE = new Comparator<DetailListItem>() {
        public int compare(DetailListItem one, DetailListItem other) {
            return one.getDate().compareTo(other.getDate());
        }
    };

    public static Comparator<DetailListItem> COMPARE_BY_FILE_TYPE = new Comparator<DetailListItem>() {
        public int compare(DetailListItem one, DetailListItem other) {
            return one.getType().compareTo(other.getType());
        }
    };

    public DetailListItem(String mediaId, String title, Date date, DetailListItemType type, boolean enabled, boolean selectable) {
        super();
        this.mediaId = mediaId;
        this.title = title;
        this.date = date;
        this.type = type;
        this.enabled = enabled;
        this.selectable = selectable;
    }

    /**
     * Leaves date null, so getDate returns null and such items cannot be sorted with
     * COMPARE_BY_DATE.
     */
    public DetailListItem(String mediaId, String title, DetailListItemType type, boolean enabled, boolean selectable) {
        super();
        this.mediaId = mediaId;
        this.title = title;
        this.date = null;
        this.type = type;
        this.enabled = enabled;
        this.selectable = selectable;
    }

    public String getTitle() {
        return title;
    }

    public DetailListItemType getType() {
        return type;
    }

    /**
     * Section rows are told apart only by their type, not by a separate flag.
     */
    public boolean isSection() {
        return type == DetailListItemType.SECTION;
    }
    public boolean isEnabled() {
        return enabled;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean getSelected(){
        return selected;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean getSelectable(){
        return selectable;
    }

    public void setSelectable(boolean selectable){
        this.selectable = selectable;
    }

    public Date getDate(){
        return this.date;
    }
}

/*
 * Holds the string vocabulary of the tracking code: base navigation paths, builders that join a
 * base path with further segments, sort-order values and event names. The builders use
 * String.format with "/" between the parts, so the base paths start with "/" and have no trailing
 * slash.
 */
package com.lorlerix.easyassembly.tracking;

/**
 * Abstract so it is not instantiated directly; every member is static.
 */
public abstract class TrackingConstants {

    // Navigation paths
    public static final String PATH_ROOT = "/";
    public static final String PATH_LIBRARY = "/library";
    public static final String PATH_FAVORITES = "/favorites";
    public static final String PATH_DOWNLOADS = "/downloads";
    public static final String PATH_BLUM_APPS = "/blum-apps";
    public static final String PATH_OPTIONS = "/options";
    public static final String PATH_FEEDBACK = "/feedback";
    public static final String PATH_CONTACT_SUPPORT = "/contact-support";
    public static final String PATH_BLOG = "/blog";
    public static final String PATH_WEBSITE = "/website";
    public static final String PATH_TARGET_FOLDER = "/target-folder";
    public static final String PATH_MARKET = "/market";
    public static final String PATH_LANGUAGE = "/language";
    public static final String PATH_ONBOARDING = "/onboarding";
    public static final String PATH_RECOMMEND = "/recommend";
    public static final String PATH_LIVE_SUPPORT = "/live-support";
    public static final String PATH_TERMS = "/terms";
    public static final String PATH_IMPRINT = "/imprint";

    // Constant parameter values
    public static final String SORT_ORDER_ASC = "asc";
    /**
     * Sort orders are lowercase, matching the lowercase enum strings in TrackingPayloadBuilder.
     */
    public static final String SORT_ORDER_DESC = "desc";

    // Path generators
    public static String downloads(String category, String product) { return String.format("%s/%s/%s", PATH_DOWNLOADS, category, product); }
    /**
     * Example: category("chairs") gives "/library/chairs". Segments go in unescaped, so a value
     * holding "/" adds levels, and null becomes the text "null".
     */
    public static String category(String category) { return String.format("%s/%s", PATH_LIBRARY, category); }
    /**
     * Uses the same base as category with one more segment, so category("c") is a prefix of
     * product("c", "p"), which is "/library/c/p".
     */
    public static String product(String category, String product) { return String.format("%s/%s/%s", PATH_LIBRARY, category, product); }
    /**
     * Nests folder, category and product under "/favorites", for example "/favorites/f1/c/p".
     */
    public static String favorites(String folder, String category, String product) { return String.format("%s/%s/%s/%s", PATH_FAVORITES, folder, category, product); }

    // Event names
    public static final String EVENT_PAGE_VIEW = "page_view";
    /**
     * Event names are lowercase snake_case.
     */
    public static final String EVENT_NAVIGATION = "navigation";
    public static final String EVENT_LS_OPEN = "ls_app_open";
    public static final String EVENT_LS_INSTALL = "ls_app_install";

    public static final String EVENT_OPEN_FILE = "open_file";
    public static final String EVENT_DOWNLOAD_TRIGGER = "download_trigger";
    public static final String EVENT_DOWNLOAD_FILE = "download_file";
    public static final String EVENT_UPDATE_FILE = "update_file";
    public static final String EVENT_FAVOR_TRIGGER = "favor_trigger";
    public static final String EVENT_FAVOR_FILE = "favor_file";
    public static final String EVENT_DISFAVOR_TRIGGER = "disfavor_trigger";
    public static final String EVENT_DISFAVOR_FILE = "disfavor_file";
    public static final String EVENT_ERASE_TRIGGER = "erase_trigger";
    public static final String EVENT_ERASE_FILE = "erase_file";

    public static final String EVENT_FOLDER_ADD = "folder_add";
    public static final String EVENT_FOLDER_DELETE = "folder_delete";

    public static final String EVENT_SORT = "sort";
}

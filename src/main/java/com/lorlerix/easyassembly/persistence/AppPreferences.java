/*
 * Stores app settings as key-value pairs in one private shared-preferences file named after the
 * package, plus one flag kept only in memory. Each getter and setter opens that file anew through
 * getSharedPreferences, so separate instances see the same stored values. Setters write with
 * commit, which blocks until the write finishes, except setIsDownloadAll, which uses apply.
 * Getters fall back to fixed defaults when a key is absent.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class AppPreferences
{
    private static final String LAST_SYNCED_MEDIA_REVISION_KEY = "LAST_SYNCED_MEDIA_REVISION_KEY";
    private static final String LAST_MEDIA_CHECK_TIMESTAMP_KEY = "LAST_MEDIA_CHECK_TIMESTAMP_KEY";
    private static final String DELETED_OLD_APP_DATA = "DELETED_OLD_APP_DATA";
    private static final String BLUM_BLOG_URL = "BLUM_BLOG_URL";
    private static final String DOWNLOADS_TARGET_FOLDER = "DOWNLOADS_TARGET_FOLDER";
    private static final String LIVE_SUPPORT_AVAILABLE = "LIVE_SUPPORT_AVAILABLE";
    private static final String TERMS_OF_USE_ACCEPTED_VERSION_NUMBER = "TERMS_OF_USE_ACCEPTED_VERSION_NUMBER";
    private static final String DOWNLOAD_ALL = "DOWNLOAD_ALL";

    /**
     * Held only in this object and never written to the preferences file, so it starts as false
     * for each new instance; with one shared instance it resets once per process.
     */
    private boolean reloadedOnceDuringRuntime = false;

    private Context context;

    public AppPreferences(Context context)
    {
        this.context = context;
    }

    public void setLastSyncedMediaRevision(String revision)
    {
        getSharedPreferences().edit().putString(LAST_SYNCED_MEDIA_REVISION_KEY, revision).commit();
    }

    public String getLastSyncedMediaRevision()
    {
        return getSharedPreferences().getString(LAST_SYNCED_MEDIA_REVISION_KEY, "");
    }

    public void setLastMediaCheckDate(Date lastMediaCheckDate)
    {
        // A null date removes the key instead of storing a value, so the getter's -1 default
        // applies again afterwards.
        if(lastMediaCheckDate == null)
        {
            getSharedPreferences().edit().remove(LAST_MEDIA_CHECK_TIMESTAMP_KEY).commit();
        }
        else
        {
            long timestamp = lastMediaCheckDate.getTime();
            getSharedPreferences().edit().putLong(LAST_MEDIA_CHECK_TIMESTAMP_KEY, timestamp).commit();
        }
    }

    public Date getLastMediaCheckDate()
    {
        // -1 is the default that means no stored timestamp; any other value is milliseconds since
        // the epoch and is turned back into a Date.
        long timestamp = getSharedPreferences().getLong(LAST_MEDIA_CHECK_TIMESTAMP_KEY, -1);

        if(timestamp != -1)
        {
            return new Date(timestamp);
        }
        else
        {
            return null;
        }
    }

    public void setOldAppDataHasBeenDeleted()
    {
        getSharedPreferences().edit().putBoolean(DELETED_OLD_APP_DATA, true).commit();
    }

    public boolean hasOldAppDataBeenDeleted()
    {
        return getSharedPreferences().getBoolean(DELETED_OLD_APP_DATA, false);
    }

    public boolean isReloadedOnceDuringRuntime()
    {
        return reloadedOnceDuringRuntime;
    }

    public void setReloadedOnceDuringRuntime(boolean reloadedOnceDuringRuntime)
    {
        this.reloadedOnceDuringRuntime = reloadedOnceDuringRuntime;
    }

    public void setBlogUrl(String url)
    {
        getSharedPreferences().edit().putString(BLUM_BLOG_URL, url).commit();
    }

    public void storeTermsOfUseAccepted(String versionNumber)
    {
        getSharedPreferences().edit().putString(TERMS_OF_USE_ACCEPTED_VERSION_NUMBER, versionNumber).commit();
    }

    public String getTermsOfUseAcceptedVersionNumber()
    {
        // Returns null when no version has been stored, and isTermsOfUseAccepted then reports
        // false.
        return getSharedPreferences().getString(TERMS_OF_USE_ACCEPTED_VERSION_NUMBER, null);
    }

    public boolean isTermsOfUseAccepted()
    {
        // Terms count as accepted only for this version number
        return "3.1.6".equals(getTermsOfUseAcceptedVersionNumber());
    }

    public String getDownloadsTargetFolder()
    {
        String downloadsTargetFolder = getSharedPreferences().getString(DOWNLOADS_TARGET_FOLDER, null);

        // May be null if no folder has been stored yet
        return downloadsTargetFolder;
    }

    public void setDownloadsTargetFolder(String downloadsTargetFolder)
    {
        getSharedPreferences().edit().putString(DOWNLOADS_TARGET_FOLDER, downloadsTargetFolder).commit();
    }

    public String getBlogUrl()
    {
        return getSharedPreferences().getString(BLUM_BLOG_URL, "");
    }

    public void setLiveSupportAvailable(Boolean isAvailable)
    {
        getSharedPreferences().edit().putBoolean(LIVE_SUPPORT_AVAILABLE, isAvailable).commit();
    }

    public boolean isLiveSupportAvailable()
    {
        return getSharedPreferences().getBoolean(LIVE_SUPPORT_AVAILABLE, false);
    }

    public void setIsDownloadAll(boolean isDownloadAll)
    {
        // apply returns before the write reaches disk, unlike the commit calls elsewhere; the
        // in-memory preferences already hold the new value, so an immediate isDownloadAll call
        // sees it.
        getSharedPreferences().edit().putBoolean(DOWNLOAD_ALL, isDownloadAll).apply();
    }

    public boolean isDownloadAll()
    {
        return getSharedPreferences().getBoolean(DOWNLOAD_ALL, false);
    }

    /**
     * Private mode keeps the file to this app; because the file name is the package name, every
     * key in this class shares that one file.
     */
    private SharedPreferences getSharedPreferences()
    {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}

package com.lorlerix.easyassembly.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_lorlerix_easyassembly_model_OriginalRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model of a media's file, keyed by media id, so the Media rows of one media under several
 * products share it. file, md5, size, fileName and shareUrl come from the server; the local fields
 * describe the downloaded copy.
 */
@SuppressWarnings({"SameParameterValue", "unused"})
public class Original extends RealmObject implements com_lorlerix_easyassembly_model_OriginalRealmProxyInterface {

    @PrimaryKey
    @Required
    private String mediaId;
    private String file;
    private String md5;
    private int size;
    private String fileName;
    private String shareUrl;
    private String localMd5;
    private int localSize;
    private String localFileUriString;

    public Original() {
        // A managed proxy needs its object context injected at construction. Plain unmanaged
        // instances skip this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getMediaId() {
        return realmGet$mediaId();
    }

    public String getFile() {
        return realmGet$file();
    }

    public void setFile(String file) {
        realmSet$file(file);
    }

    public String getMd5() {
        return realmGet$md5();
    }

    public void setMd5(String md5) {
        realmSet$md5(md5);
    }

    public int getSize() {
        return realmGet$size();
    }

    public void setSize(int size) {
        realmSet$size(size);
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public String getShareUrl() {
        return realmGet$shareUrl();
    }

    public void setShareUrl(String shareUrl) {
        realmSet$shareUrl(shareUrl);
    }

    public String getLocalMd5() {
        return realmGet$localMd5();
    }

    public void setLocalMd5(String localMd5) {
        realmSet$localMd5(localMd5);
    }

    public int getLocalSize() {
        return realmGet$localSize();
    }

    public void setLocalSize(int localSize) {
        realmSet$localSize(localSize);
    }

    public String getLocalFileUriString() {
        return realmGet$localFileUriString();
    }

    public void setLocalFileUriString(String localFileUriString) {
        realmSet$localFileUriString(localFileUriString);
    }

    // A local file counts only with both its URI and md5 stored. Its md5 differing from the remote
    // one means the server has a newer file.
    public FileStatus getFileStatus() {
        if (getLocalFileUriString() == null || getLocalMd5() == null) {
            return FileStatus.NOT_DOWNLOADED;
        }
        return getLocalMd5().equals(getMd5()) ? FileStatus.DOWNLOADED_NO_UPDATE_AVAILABLE : FileStatus.UPDATE_AVAILABLE;
    }

    // Whether a stored Media still links here. Only for a managed original: it queries its Realm,
    // which inside a transaction already leaves out medias deleted there.
    public boolean isReferencedByMedia() {
        return getRealm().where(Media.class).equalTo("original.mediaId", getMediaId()).findFirst() != null;
    }

    // Copies the remote fields from another instance. mediaId and the local fields stay.
    public void updateRemoteProperties(Original other) {
        setFile(other.getFile());
        setMd5(other.getMd5());
        setSize(other.getSize());
        setFileName(other.getFileName());
        setShareUrl(other.getShareUrl());
    }

    @Override
    public String realmGet$file() {
        return file;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public String realmGet$localFileUriString() {
        return localFileUriString;
    }

    @Override
    public String realmGet$localMd5() {
        return localMd5;
    }

    @Override
    public int realmGet$localSize() {
        return localSize;
    }

    @Override
    public String realmGet$md5() {
        return md5;
    }

    @Override
    public String realmGet$mediaId() {
        return mediaId;
    }

    @Override
    public String realmGet$shareUrl() {
        return shareUrl;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$file(String file) {
        this.file = file;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$localFileUriString(String localFileUriString) {
        this.localFileUriString = localFileUriString;
    }

    @Override
    public void realmSet$localMd5(String localMd5) {
        this.localMd5 = localMd5;
    }

    @Override
    public void realmSet$localSize(int localSize) {
        this.localSize = localSize;
    }

    @Override
    public void realmSet$md5(String md5) {
        this.md5 = md5;
    }

    @Override
    public void realmSet$mediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void realmSet$shareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }
}

/*
 * Getter and setter pairs for Original's fields. md5 and size are held separately from localMd5
 * and localSize.
 */
package io.realm;


public interface com_lorlerix_easyassembly_model_OriginalRealmProxyInterface {
    public String realmGet$mediaId();
    public void realmSet$mediaId(String value);
    public String realmGet$file();
    public void realmSet$file(String value);
    public String realmGet$md5();
    public void realmSet$md5(String value);
    /**
     * An int, so a size above Integer.MAX_VALUE cannot be stored here; the same holds for
     * localSize.
     */
    public int realmGet$size();
    public void realmSet$size(int value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$shareUrl();
    public void realmSet$shareUrl(String value);
    public String realmGet$localMd5();
    public void realmSet$localMd5(String value);
    public int realmGet$localSize();
    public void realmSet$localSize(int value);
    public String realmGet$localFileUriString();
    public void realmSet$localFileUriString(String value);
}

/*
 * Getter and setter pairs for Media's fields: strings such as primaryKey, id, title and filetype,
 * the int order, and links to one Product and one Original object.
 */
package io.realm;


public interface com_lorlerix_easyassembly_model_MediaRealmProxyInterface {
    public String realmGet$primaryKey();
    public void realmSet$primaryKey(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public String realmGet$filetype();
    public void realmSet$filetype(String value);
    /**
     * A single object link, not a list.
     */
    public com.lorlerix.easyassembly.model.Product realmGet$product();
    public void realmSet$product(com.lorlerix.easyassembly.model.Product value);
    public com.lorlerix.easyassembly.model.Original realmGet$original();
    public void realmSet$original(com.lorlerix.easyassembly.model.Original value);
}

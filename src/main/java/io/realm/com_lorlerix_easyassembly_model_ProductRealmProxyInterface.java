/*
 * Getter and setter pairs for Product's fields id, name and the int order, plus a link to one
 * Category object.
 */
package io.realm;


public interface com_lorlerix_easyassembly_model_ProductRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public com.lorlerix.easyassembly.model.Category realmGet$category();
    public void realmSet$category(com.lorlerix.easyassembly.model.Category value);
}

/*
 * Getter and setter pairs, named realmGet$ and realmSet$, for Category's fields: the strings id,
 * name and thumbnail, and the int order.
 */
package io.realm;


public interface com_lorlerix_easyassembly_model_CategoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
}

/*
 * Getter and setter pairs for Country's string fields id, name and lang.
 */
package io.realm;


public interface com_lorlerix_easyassembly_model_CountryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
}

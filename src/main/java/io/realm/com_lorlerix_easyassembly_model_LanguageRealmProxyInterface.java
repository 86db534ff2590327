/*
 * Getter and setter pairs for Language's string fields id, name and lang, plus the boolean
 * isPreferred.
 */
package io.realm;


public interface com_lorlerix_easyassembly_model_LanguageRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
    public boolean realmGet$isPreferred();
    public void realmSet$isPreferred(boolean value);
}

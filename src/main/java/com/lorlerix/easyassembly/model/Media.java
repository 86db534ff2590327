/*
 * Represents a media file of a product as a Realm object that holds descriptive fields, a file
 * type, the owning Product and an Original. It also classifies the file type into a Media.Type.
 * Getters and setters go through realmGet$/realmSet$ accessors so that a Realm proxy subclass can
 * serve them from the database. Synchronisation code refreshes text fields with
 * updateRemoteProperties, and MediaListItem.fromMedia reads getType and the Original to build list
 * rows.
 */
package com.lorlerix.easyassembly.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_lorlerix_easyassembly_model_MediaRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for one media file under one product. primaryKey ("id-productId") is the database
 * key; the hash uses id, equality the primary key and the product's id.
 */
@SuppressWarnings({"SameParameterValue", "unused"})
public class Media extends RealmObject implements com_lorlerix_easyassembly_model_MediaRealmProxyInterface {

    // These constants must stay lowercase, because getType lowercases the stored file type before
    // comparing it with them.
    private static final String FILE_TYPE_PICTURE = "jpg";
    public static final String FILE_TYPE_PDF = "pdf";
    public static final String FILE_TYPE_MP4 = "mp4";
    private static final String FILE_TYPE_INTERACTIVE = "htm";

    @PrimaryKey
    @Required
    private String primaryKey;
    private String id;
    private String title;
    private String country;
    private String desc;
    private String lang;
    private int order;
    private String filetype;
    // Links to the owning product. equals dereferences this link on both sides, so it must be set
    // before media are compared.
    private Product product;
    private Original original;

    // UNKNOWN covers a missing file type and any extension not matched in getType.
    public enum Type {
        VIDEO, DOCUMENT, PICTURE, INTERACTIVE, UNKNOWN,
    }

    public Media() {
        // Managed proxy instances attach their database context here; unmanaged instances skip it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPrimaryKey() {
        return realmGet$primaryKey();
    }

    public void setPrimaryKey(String primaryKey) {
        realmSet$primaryKey(primaryKey);
    }


    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    public String getFiletype() {
        return realmGet$filetype();
    }

    public void setFiletype(String filetype) {
        realmSet$filetype(filetype);
    }

    public String getLang() {
        return realmGet$lang();
    }

    public void setLang(String lang) {
        realmSet$lang(lang);
    }

    public Product getProduct() {
        return realmGet$product();
    }

    public void setProduct(Product product) {
        realmSet$product(product);
    }

    public Original getOriginal() {
        return realmGet$original();
    }

    public void setOriginal(Original original) {
        realmSet$original(original);
    }

    // Copies the six descriptive fields from other but leaves primaryKey, id, product and original
    // as they are. An existing record therefore keeps its key and links while its text, type and
    // order are refreshed.
    public void updateRemoteProperties(Media other) {
        setCountry(other.getCountry());
        setTitle(other.getTitle());
        setLang(other.getLang());
        setDesc(other.getDesc());
        setFiletype(other.getFiletype());
        setOrder(other.getOrder());
    }

    public Type getType() {
        String filetype = getFiletype();
        // A null file type is checked first, before toLowerCase could be called on it. The
        // comparison is case-insensitive: "MP4" gives VIDEO and "Pdf" gives DOCUMENT, but "jpeg"
        // gives UNKNOWN because only "jpg" is recognised.
        if (filetype == null) {
            return Type.UNKNOWN;
        } else if (filetype.toLowerCase().equals(FILE_TYPE_MP4)) {
            return Type.VIDEO;
        } else if (filetype.toLowerCase().equals(FILE_TYPE_PDF)) {
            return Type.DOCUMENT;
        } else if (filetype.toLowerCase().equals(FILE_TYPE_PICTURE)) {
            return Type.PICTURE;
        } else if (filetype.toLowerCase().equals(FILE_TYPE_INTERACTIVE)) {
            return Type.INTERACTIVE;
        } else {
            return Type.UNKNOWN;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses only id. A null id gives 31 * 1 + 0 = 31; any other id gives 31 + id.hashCode().
        result = prime * result + ((realmGet$id() == null) ? 0 : realmGet$id().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // instanceof also admits Realm proxy subclasses, so a managed Media and an unmanaged Media
        // can compare equal.
        if (!(obj instanceof Media)) {
            return false;
        }

        Media compare = (Media) obj;

        // This side's primary key must be non-null, or equals throws. For example, "5-p1" and
        // "15-p1" (media 5 and 15 of product p1) do not match.
        String primaryKey1 = this.getPrimaryKey();
        String primaryKey2 = compare.getPrimaryKey();

        boolean mediaPkCongruent = primaryKey1.equals(primaryKey2);
        // Both products and their ids must be non-null; if either product is missing, this line
        // throws NullPointerException.
        boolean prodIdEqual = compare.getProduct().getId().equals(this.getProduct().getId());


        // Two media are equal only when both the primary key and the product id match.
        return mediaPkCongruent && prodIdEqual;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$filetype() {
        return filetype;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public Original realmGet$original() {
        return original;
    }

    @Override
    public String realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public Product realmGet$product() {
        return product;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$filetype(String filetype) {
        this.filetype = filetype;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$original(Original original) {
        this.original = original;
    }

    @Override
    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public void realmSet$product(Product product) {
        this.product = product;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}

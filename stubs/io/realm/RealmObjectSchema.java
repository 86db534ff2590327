// Stand-in for Realm (io.realm): one class of a DynamicRealm; field changes apply to every stored
// row at once.
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

public class RealmObjectSchema {

    private final DynamicRealm realm;
    private final String className;

    RealmObjectSchema(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    /**
     * Adds the field to every row: false or 0 for a primitive type, else null.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        JsonElement value = fieldType == boolean.class ? new JsonPrimitive(false)
                : fieldType.isPrimitive() ? new JsonPrimitive(0) : JsonNull.INSTANCE;
        for (JsonElement row : realm.table(className)) {
            row.getAsJsonObject().add(fieldName, value);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (JsonElement row : realm.table(className)) {
            row.getAsJsonObject().remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (JsonElement row : realm.table(className)) {
            function.apply(new DynamicRealmObject(realm, row.getAsJsonObject()));
        }
        return this;
    }

    // Primary keys and required fields are read from the models' annotations; the stored rows
    // carry neither, so these leave the data as it is.
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return this;
    }

    public interface Function {

        void apply(DynamicRealmObject obj);
    }
}

// Stand-in for Realm (io.realm): one stored row of a DynamicRealm.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DynamicRealmObject {

    private final DynamicRealm realm;
    private final JsonObject row;

    DynamicRealmObject(DynamicRealm realm, JsonObject row) {
        this.realm = realm;
        this.row = row;
    }

    public String getString(String fieldName) {
        JsonElement value = row.get(fieldName);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public void setString(String fieldName, String value) {
        row.addProperty(fieldName, value);
    }

    /**
     * A link gives the linked row as a DynamicRealmObject.
     */
    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        JsonElement value = row.get(fieldName);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonObject()) {
            return (E) new DynamicRealmObject(realm, RealmStore.linkedRow(realm.tables, value.getAsJsonObject()));
        }
        // Gson turns numbers into Double here, whereas Realm returns the field's own type, such as
        // Long for an integer field.
        return (E) new Gson().fromJson(value, Object.class);
    }
}

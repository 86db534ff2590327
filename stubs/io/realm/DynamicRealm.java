// Stand-in for Realm (io.realm): the file's tables as stored (JSON rows), handed to a migration.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DynamicRealm {

    final JsonObject tables;

    DynamicRealm(JsonObject tables) {
        this.tables = tables;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(this);
    }

    JsonArray table(String className) {
        if (!tables.has(className)) {
            tables.add(className, new JsonArray());
        }
        return tables.getAsJsonArray(className);
    }
}

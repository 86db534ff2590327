// Stand-in for Realm (io.realm): the store of one file. The models' own instances are the managed
// objects, kept per class by primary key. A commit writes them all as JSON with the schema version,
// a link as {"link": class name, "row": index}, then tells the live results on the main looper.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RealmStore {

    private static final Gson GSON = new Gson();
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final RealmConfiguration configuration;
    // Tables as read from the file, until the first typed access turns them into model objects;
    // tables whose class is unknown stay here and are written back as they are.
    private final JsonObject rawTables;
    private Map<Class<?>, Map<Object, RealmObject>> tables;
    private final List<WeakReference<RealmResults<?>>> watchedResults = new ArrayList<>();
    private String committed;
    volatile long commits;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        JsonObject data = new JsonObject();
        try {
            if (configuration.file.exists()) {
                data = JsonParser.parseString(Files.readString(configuration.file.toPath())).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long version = data.has("version") ? data.get("version").getAsLong() : configuration.schemaVersion;
        rawTables = data.has("tables") ? data.getAsJsonObject("tables") : new JsonObject();
        if (version > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + version);
        }
        if (version < configuration.schemaVersion) {
            if (configuration.migration == null) {
                throw new RealmMigrationNeededException("Migration is required: " + configuration.file);
            }
            configuration.migration.migrate(new DynamicRealm(rawTables), version, configuration.schemaVersion);
        }
        commit();
    }

    static synchronized RealmStore open(RealmConfiguration configuration) {
        // A second open of the same file returns the first store and ignores the new
        // configuration, while Realm throws IllegalArgumentException when the configurations
        // differ.
        RealmStore store = STORES.get(configuration.file.getPath());
        if (store == null) {
            store = new RealmStore(configuration);
            STORES.put(configuration.file.getPath(), store);
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration configuration) {
        // The store is dropped even while handles are in use, while Realm's deleteRealm throws
        // IllegalStateException if an instance of the file is still open.
        STORES.remove(configuration.file.getPath());
        return configuration.file.delete();
    }

    static JsonObject linkedRow(JsonObject tables, JsonObject link) {
        return tables.getAsJsonArray(link.get("link").getAsString()).get(link.get("row").getAsInt()).getAsJsonObject();
    }

    synchronized Map<Object, RealmObject> table(Class<?> clazz) {
        if (tables == null) {
            tables = new LinkedHashMap<>();
            readTables(clazz);
        }
        return tables.computeIfAbsent(clazz, key -> new LinkedHashMap<>());
    }

    // The models share one package, so each table's class is looked up beside the first one used.
    private void readTables(Class<?> sample) {
        Map<String, List<RealmObject>> objects = new HashMap<>();
        for (String name : rawTables.keySet()) {
            try {
                Class<? extends RealmObject> clazz = Class.forName(sample.getPackage().getName() + "." + name, true,
                        sample.getClassLoader()).asSubclass(RealmObject.class);
                List<RealmObject> table = new ArrayList<>();
                for (JsonElement ignored : rawTables.getAsJsonArray(name)) {
                    table.add(newInstance(clazz));
                }
                objects.put(name, table);
            } catch (ClassNotFoundException e) {
                // stays raw
            }
        }
        // Fields once every row has its object, so links can point at them
        for (Map.Entry<String, List<RealmObject>> table : objects.entrySet()) {
            JsonArray rows = rawTables.remove(table.getKey()).getAsJsonArray();
            for (int row = 0; row < rows.size(); row++) {
                RealmObject object = table.getValue().get(row);
                for (Field field : fields(object.getClass())) {
                    JsonElement value = rows.get(row).getAsJsonObject().get(field.getName());
                    if (value != null && value.isJsonObject()) {
                        JsonObject link = value.getAsJsonObject();
                        set(field, object, objects.get(link.get("link").getAsString()).get(link.get("row").getAsInt()));
                    } else if (value != null && !value.isJsonNull()) {
                        set(field, object, GSON.fromJson(value, field.getGenericType()));
                    }
                }
                object.realm$store = this;
                tables.computeIfAbsent(object.getClass(), key -> new LinkedHashMap<>()).put(primaryKeyValue(object), object);
            }
        }
    }

    synchronized <E extends RealmObject> List<E> objects(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        for (RealmObject object : table(clazz).values()) {
            objects.add(clazz.cast(object));
        }
        return objects;
    }

    /**
     * No write transaction is checked here or in remove and clear, while Realm throws
     * IllegalStateException for such writes made outside one.
     */
    synchronized void add(RealmObject object) {
        Map<Object, RealmObject> table = table(object.getClass());
        Object key = primaryKeyValue(object);
        // Realm reports this case with RealmPrimaryKeyConstraintException rather than
        // IllegalArgumentException.
        if (table.containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        table.put(key, object);
        object.realm$store = this;
    }

    synchronized boolean contains(RealmObject object) {
        return table(object.getClass()).get(primaryKeyValue(object)) == object;
    }

    synchronized void remove(RealmObject object) {
        if (contains(object)) {
            table(object.getClass()).remove(primaryKeyValue(object));
        }
    }

    synchronized void clear(Class<?> clazz) {
        table(clazz).clear();
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E object) {
        if (object.realm$store == this) {
            return object;
        }
        E copy = newInstance((Class<E>) object.getClass());
        for (Field field : fields(object.getClass())) {
            // A cycle of unmanaged links recurses here without end, while Realm's copyToRealm
            // copies each object of a cycle once.
            Object value = get(field, object);
            set(field, copy, value instanceof RealmObject ? copy((RealmObject) value) : value);
        }
        add(copy);
        return copy;
    }

    /**
     * Writes the file if anything changed since the last commit, then lets the live results with
     * listeners compare what they hold on the main looper.
     */
    synchronized void commit() {
        JsonObject tablesJson = rawTables.deepCopy();
        if (tables != null) {
            Map<RealmObject, Integer> rows = new IdentityHashMap<>();
            for (Map<Object, RealmObject> table : tables.values()) {
                int row = 0;
                for (RealmObject object : table.values()) {
                    rows.put(object, row++);
                }
            }
            for (Map.Entry<Class<?>, Map<Object, RealmObject>> table : tables.entrySet()) {
                JsonArray json = new JsonArray();
                for (RealmObject object : table.getValue().values()) {
                    json.add(toJson(object, rows));
                }
                tablesJson.add(table.getKey().getSimpleName(), json);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", configuration.schemaVersion);
        data.add("tables", tablesJson);
        String json = GSON.toJson(data);
        if (json.equals(committed)) {
            return;
        }
        try {
            Files.writeString(configuration.file.toPath(), json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        committed = json;
        commits++;
        // Listeners run on the main looper whatever thread registered them, while Realm delivers
        // to the looper of the registering thread.
        new Handler(Looper.getMainLooper()).post(this::notifyResults);
    }

    // rows == null: links are written out in full (to compare contents), else as references
    private JsonObject toJson(RealmObject object, Map<RealmObject, Integer> rows) {
        JsonObject json = new JsonObject();
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (!(value instanceof RealmObject)) {
                json.add(field.getName(), GSON.toJsonTree(value));
            } else if (rows == null) {
                if (((RealmObject) value).isValid()) {
                    json.add(field.getName(), toJson((RealmObject) value, null));
                }
            } else if (rows.containsKey(value)) {
                JsonObject link = new JsonObject();
                link.addProperty("link", value.getClass().getSimpleName());
                link.addProperty("row", rows.get(value));
                json.add(field.getName(), link);
            }
        }
        return json;
    }

    synchronized String contents(List<? extends RealmObject> objects) {
        JsonArray json = new JsonArray();
        for (RealmObject object : objects) {
            json.add(toJson(object, null));
        }
        return json.toString();
    }

    synchronized void watch(RealmResults<?> results) {
        watchedResults.add(new WeakReference<>(results));
    }

    private void notifyResults() {
        List<RealmResults<?>> results = new ArrayList<>();
        synchronized (this) {
            watchedResults.removeIf(reference -> reference.get() == null);
            for (WeakReference<RealmResults<?>> reference : watchedResults) {
                results.add(reference.get());
            }
        }
        for (RealmResults<?> result : results) {
            if (result != null) {
                result.notifyIfChanged();
            }
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The persisted fields of a model: its own fields, static and transient ones left out.
     */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, key -> {
            List<Field> fields = new ArrayList<>();
            for (Field field : key.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        // Every model stored here needs a @PrimaryKey field, since each table is keyed by it.
        // Realm itself also stores objects of classes without one and only demands a key from
        // createObject with a key value.
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    private static Object primaryKeyValue(RealmObject object) {
        return get(primaryKey(object.getClass()), object);
    }

    /**
     * Follows a field path such as "product.category.id"; null once a link is null.
     */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            Field found = null;
            for (Field field : fields(object.getClass())) {
                if (field.getName().equals(name)) {
                    found = field;
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("Invalid field name: '" + path + "'");
            }
            object = get(found, object);
        }
        return object;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

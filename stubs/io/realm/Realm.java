// Stand-in for Realm (io.realm): a handle on the store of one file. Every instance of the same
// configuration, on any thread, shares one store and so the same managed objects.
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {

    static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    Realm(RealmStore store) {
        this.store = store;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Opens (and if needed migrates) the file of the default configuration.
     */
    public static Realm getDefaultInstance() {
        return new Realm(RealmStore.open(defaultConfiguration));
    }

    /**
     * The store stays open for the other instances of its file: a handle holds nothing of its own.
     */
    public void close() {
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    /**
     * Runs the transaction and commits it: the file is written and live results are told. One
     * transaction runs at a time. A failing transaction is not rolled back.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
            store.commit();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = RealmStore.newInstance(clazz);
        RealmStore.set(RealmStore.primaryKey(clazz), object, primaryKeyValue);
        store.add(object);
        return object;
    }

    /**
     * Returns a managed object of this store as it is; else adds a managed copy (linked objects
     * too) and throws if its primary key is taken.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        return store.copy(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.clear(clazz);
    }

    public interface Transaction {

        void execute(Realm realm);
    }
}

// Stand-in for Realm (io.realm): base of the models. An object added to a store is managed: the
// store hands out this very instance, and its fields are what a commit writes.
package io.realm;

public abstract class RealmObject {

    // null while unmanaged; transient keeps it out of Gson
    transient RealmStore realm$store;

    public final void deleteFromRealm() {
        realm$store.remove(this);
    }

    /**
     * False once a managed object was deleted; unmanaged objects are always valid.
     */
    public final boolean isValid() {
        return realm$store == null || realm$store.contains(this);
    }

    public Realm getRealm() {
        return new Realm(realm$store);
    }
}

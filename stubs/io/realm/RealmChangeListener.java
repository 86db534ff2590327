// Stand-in for Realm (io.realm): called on the main looper after a commit changed what the
// observed results hold.
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}

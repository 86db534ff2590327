// Stand-in for Realm (io.realm): the generated proxy type. The models here are never proxies, so
// nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}

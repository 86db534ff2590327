// Stand-in for Realm (io.realm): brings the data of a file with a lower schema version up to the
// configured one.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

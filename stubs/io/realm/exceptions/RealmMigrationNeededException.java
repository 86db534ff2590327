// Stand-in for Realm (io.realm): thrown when a file has a lower schema version and no migration
// is configured.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String message) {
        super(message);
    }
}

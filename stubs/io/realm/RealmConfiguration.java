// Stand-in for Realm (io.realm): file name (in the app's files folder), schema version and
// migration of a store.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.directory, builder.name);
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {

        private final File directory = Realm.filesDir;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (directory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        /**
         * A null or empty name is accepted here, while Realm's builder rejects it.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Negative versions pass here, while Realm's builder throws IllegalArgumentException for
         * them.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

// Stand-in for Realm (io.realm): sort order of queries and results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}

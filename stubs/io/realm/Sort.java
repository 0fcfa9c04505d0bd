/*
 * Stand-in for Realm Java's io.realm.Sort: Realm's native library loads on no JVM here.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

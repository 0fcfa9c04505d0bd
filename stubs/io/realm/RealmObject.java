/*
 * Stand-in for Realm Java's io.realm.RealmObject, the base class of the app's stored models
 * (the API record cache, statistics events, download entities): Realm's native library loads on
 * no JVM here. An object is managed once the io.realm.Realm stand-in holds it.
 */
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this managed object from its table. An object the store does not hold throws
     * IllegalStateException, as Realm does for unmanaged objects.
     */
    public final void deleteFromRealm() {
        // Unlike Realm, this needs no write transaction.
        Realm.delete(this);
    }
}

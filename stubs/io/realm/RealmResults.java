/*
 * Stand-in for Realm Java's io.realm.RealmResults: Realm's native library loads on no JVM here.
 * Holds the managed objects a query found, at the time of the query.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes every object of these results from the store and empties the results. Returns
     * whether there was anything to delete.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = !objects.isEmpty();
        for (E object : objects) {
            // An object deleted or replaced since the query throws IllegalStateException here,
            // whereas Realm's live results would already have dropped it.
            object.deleteFromRealm();
        }
        objects.clear();
        return deleted;
    }
}

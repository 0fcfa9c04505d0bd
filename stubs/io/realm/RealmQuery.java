/*
 * Stand-in for Realm Java's io.realm.RealmQuery: Realm's native library loads on no JVM here.
 * Filters one table of the io.realm.Realm stand-in by field values; each condition narrows the
 * query itself, as Realm's do.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    /**
     * The first match in storing order, or null.
     */
    public E findFirst() {
        List<E> matches = findAll();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        List<E> matches = Realm.all(clazz);
        for (Iterator<E> iterator = matches.iterator(); iterator.hasNext(); ) {
            E object = iterator.next();
            for (int i = 0; i < fields.size(); ++i) {
                // Values are matched by equals, so a Long never matches an int field, where Realm
                // compares all integer fields as long.
                if (!Objects.equals(Realm.value(fields.get(i), object), values.get(i))) {
                    iterator.remove();
                    break;
                }
            }
        }
        return new RealmResults<>(matches);
    }

    /**
     * The matches ordered by a field whose values are Comparable; nulls come first in ascending
     * order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        final Field field = Realm.field(clazz, fieldName);
        List<E> matches = new ArrayList<>(findAll());
        Comparator<E> order = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                return Comparator.nullsFirst(Comparator.<Comparable>naturalOrder())
                        .compare((Comparable) Realm.value(field, a), (Comparable) Realm.value(field, b));
            }
        };
        Collections.sort(matches, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(matches);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        // A dotted link path such as a.b throws IllegalArgumentException here, though Realm's
        // queries follow links.
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }
}

/*
 * Stand-in for Realm Java's io.realm.Realm: Realm's native library loads on no JVM here. It keeps
 * the app's stored models (the API record cache, statistics events, download entities) in plain
 * collections for the life of the process: one table per model class, keyed by the model's
 * @PrimaryKey field. Objects read from a table are the stored ("managed") ones; copyFromRealm
 * gives a detached copy. Every access holds one lock, so the store can be used from any thread.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    /**
     * Model class to its table, primary key to stored object, in the order of first storing.
     */
    private static final Map<Class<?>, Map<Object, RealmObject>> TABLES = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Each call gives a new instance that any thread may use, whereas Realm's instances are tied
     * to their thread and throw IllegalStateException when used from another one.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Runs the transaction while holding the store's lock, so no other thread sees it half done.
     */
    public void executeTransaction(Transaction transaction) {
        // Unlike Realm, which cancels the transaction when execute throws, this keeps the writes
        // made before the exception. Writes made outside any transaction are also accepted here,
        // where Realm refuses them with IllegalStateException.
        synchronized (TABLES) {
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Stores a copy of the object, replacing a stored object with the same primary key, and
     * returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Only field values are copied, so linked objects and lists stay shared with the argument,
        // where Realm copies the whole object graph.
        E copy = copy(object);
        synchronized (TABLES) {
            table(object.getClass()).put(primaryKey(copy), copy);
        }
        return copy;
    }

    /**
     * Stores a copy of a new object. A primary key that is already stored throws
     * IllegalArgumentException, as Realm's insert does.
     */
    public void insert(RealmObject object) {
        RealmObject copy = copy(object);
        Object key = primaryKey(copy);
        synchronized (TABLES) {
            Map<Object, RealmObject> table = table(object.getClass());
            if (table.containsKey(key)) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
            table.put(key, copy);
        }
    }

    /**
     * Returns a detached copy: changing it leaves the stored object as it is.
     */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        synchronized (TABLES) {
            return copy(realmObject);
        }
    }

    @Override
    public void close() {
        // Every instance shares the process-wide tables, so there is nothing to release.
    }

    //----------
    // Used by RealmObject, RealmQuery and RealmResults
    //----------

    static <E extends RealmObject> List<E> all(Class<E> clazz) {
        synchronized (TABLES) {
            List<E> result = new ArrayList<>();
            for (RealmObject object : table(clazz).values()) {
                result.add(clazz.cast(object));
            }
            return result;
        }
    }

    static void delete(RealmObject object) {
        synchronized (TABLES) {
            Map<Object, RealmObject> table = table(object.getClass());
            Object key = primaryKey(object);
            if (table.get(key) != object) {
                throw new IllegalStateException("Object is not managed by Realm: " + object.getClass().getName());
            }
            table.remove(key);
        }
    }

    /**
     * The field of that name in the model class or its superclasses below RealmObject. An unknown
     * name throws IllegalArgumentException, as Realm's queries do.
     */
    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getName());
    }

    static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = TABLES.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    /**
     * The value of the @PrimaryKey field. A model without one is keyed by the object itself.
     */
    private static Object primaryKey(RealmObject object) {
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return value(field, object);
            }
        }
        // Realm's copyToRealmOrUpdate throws IllegalArgumentException for a model without a
        // primary key; here each such object gets its own entry.
        return object;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}

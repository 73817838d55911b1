// Stand-in for Realm's io.realm.Realm: an in-memory object store per RealmConfiguration path
// (objects kept per class, in insertion order; a class with a @PrimaryKey field keeps one object per key).
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> store;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (Realm.class) {
            Map<Class<?>, List<RealmObject>> store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new HashMap<>();
                STORES.put(configuration.getPath(), store);
            }
            return new Realm(store);
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            // If execute throws, the changes it already made stay in the store; Realm cancels the
            // whole transaction instead.
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (Realm.class) {
            List<RealmObject> objects = store.get(object.getClass());
            if (objects == null) {
                objects = new ArrayList<>();
                store.put(object.getClass(), objects);
            }
            Field key = primaryKey(object.getClass());
            try {
                // A class without a @PrimaryKey field is simply appended each time; Realm's
                // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
                Object value = key == null ? null : key.get(object);
                for (int i = 0; value != null && i < objects.size(); i++) {
                    if (value.equals(key.get(objects.get(i)))) {
                        objects.set(i, object);
                        return object;
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Stores and returns the caller's own object; Realm returns a managed copy, and it
            // throws when called outside a write transaction, which this stub never checks.
            objects.add(object);
            return object;
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealmOrUpdate(object));
        }
        return copied;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (Realm.class) {
            List<E> objects = new ArrayList<>();
            if (store.containsKey(clazz)) {
                for (RealmObject object : store.get(clazz)) {
                    objects.add(clazz.cast(object));
                }
            }
            return new RealmQuery<>(clazz, objects);
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (Realm.class) {
            store.remove(clazz);
        }
    }

    public void deleteAll() {
        synchronized (Realm.class) {
            store.clear();
        }
    }

    public void close() {
    }

    static void remove(RealmObject object) {
        synchronized (Realm.class) {
            for (Map<Class<?>, List<RealmObject>> store : STORES.values()) {
                List<RealmObject> objects = store.get(object.getClass());
                if (objects != null) {
                    objects.removeIf(stored -> stored == object);
                }
            }
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}

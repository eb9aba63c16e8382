// Stand-in for Realm's io.realm.Realm (not served): an object store kept in memory for the life of
// the process. Objects are stored as they are given, per class, and every default instance sees
// the same store. Writes go through transactions, and a cancelled transaction puts the store back.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    /**
     * Work done inside {@link #executeTransaction(Transaction)}.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<RealmObject>> sStore = new HashMap<>();
    private static final ReentrantLock sWriteLock = new ReentrantLock();
    private static Context sContext;

    private Map<Class<?>, List<RealmObject>> mSnapshot;
    private boolean mClosed;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("A non-null Context must be provided");
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @throws IllegalStateException when {@link #init(Context)} has not been called
     */
    public static synchronized Realm getDefaultInstance() {
        if (sContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Starts a write. Only one transaction at a time runs; a second writer waits for the first.
     */
    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        sWriteLock.lock();
        synchronized (sStore) {
            mSnapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : sStore.entrySet()) {
                mSnapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        mSnapshot = null;
        sWriteLock.unlock();
    }

    /**
     * Drops every write made since {@link #beginTransaction()}.
     */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (sStore) {
            sStore.clear();
            sStore.putAll(mSnapshot);
        }
        mSnapshot = null;
        sWriteLock.unlock();
    }

    public boolean isInTransaction() {
        return mSnapshot != null;
    }

    /**
     * Runs the work in a transaction: committed when it returns, cancelled when it throws.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
    }

    /**
     * Stores the object and returns it: later changes to it are seen by queries.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        synchronized (sStore) {
            List<RealmObject> objects = sStore.get(object.getClass());
            if (objects == null) {
                objects = new ArrayList<>();
                sStore.put(object.getClass(), objects);
            }
            if (!objects.contains(object)) {
                objects.add(object);
            }
        }
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (sStore) {
            sStore.remove(clazz);
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (sStore) {
            sStore.clear();
        }
    }

    /**
     * Closes this instance. The stored objects stay for the next instance; an open transaction
     * is cancelled.
     */
    @Override
    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
        mClosed = true;
    }

    public boolean isClosed() {
        return mClosed;
    }

    /**
     * The stored objects of the class, oldest first.
     */
    <E extends RealmObject> List<E> objectsOf(Class<E> clazz) {
        checkOpen();
        List<E> result = new ArrayList<>();
        synchronized (sStore) {
            List<RealmObject> objects = sStore.get(clazz);
            if (objects != null) {
                for (RealmObject object : objects) {
                    result.add(clazz.cast(object));
                }
            }
        }
        return result;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}

// Stand-in for Realm's io.realm.RealmQuery (not served): a query over the objects of one class
// held by the in-memory Realm.
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    /**
     * @return the first stored object of the class, or null when none is stored
     */
    public E findFirst() {
        List<E> objects = mRealm.objectsOf(mClass);
        return objects.isEmpty() ? null : objects.get(0);
    }
}

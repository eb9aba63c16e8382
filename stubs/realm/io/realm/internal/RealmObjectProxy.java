// Stand-in for Realm's io.realm.internal.RealmObjectProxy (not served): the interface of the
// proxy classes Realm generates for managed objects. The in-memory Realm stores the models
// themselves, so no class here implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

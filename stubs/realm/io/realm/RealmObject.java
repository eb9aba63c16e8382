// Stand-in for Realm's io.realm.RealmObject (not served): the base class of the models the
// in-memory Realm stores.
package io.realm;

public abstract class RealmObject {
}

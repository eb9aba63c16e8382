/*
 * Stores one push token string as a Realm object. The getter and setter go through realmGet$ and
 * realmSet$, so when the instance is a managed Realm proxy, the proxy's overrides read and write
 * the database instead of the plain field.
 */
package com.valridor.model;

import io.realm.PushTokenRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PushToken extends RealmObject implements PushTokenRealmProxyInterface {

    private String mToken;

    /**
     * When this instance is a Realm proxy, it attaches the proxy to its Realm object context,
     * which the proxy accessors need before they can be used.
     */
    public PushToken() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getToken() {
        return realmGet$mToken();
    }

    public void setToken(String mToken) {
        realmSet$mToken(mToken);
    }

    @Override
    public String realmGet$mToken() {
        return mToken;
    }

    @Override
    public void realmSet$mToken(String mToken) {
        this.mToken = mToken;
    }
}

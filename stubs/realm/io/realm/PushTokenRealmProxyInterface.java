// Stand-in for io.realm.PushTokenRealmProxyInterface (not served), the accessor interface Realm
// generates for the model com.valridor.model.PushToken: one getter and setter per field.
package io.realm;

public interface PushTokenRealmProxyInterface {
    String realmGet$mToken();

    void realmSet$mToken(String value);
}

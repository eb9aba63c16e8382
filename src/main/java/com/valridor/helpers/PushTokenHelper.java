package com.valridor.helpers;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.valridor.eventbus.NotificationSelectedEvent;
import com.valridor.model.PushToken;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

/**
 * Receives this app instance's push token whenever Firebase issues a new one, and keeps it as the
 * only Realm PushToken; log-ins send it so the server can address push messages to this device.
 */
public class PushTokenHelper extends FirebaseInstanceIdService {
    public static final String TAG = PushTokenHelper.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        final String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "onTokenRefresh: " + token);
        if (token == null) {
            return;
        }

        Realm.init(getApplicationContext());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(PushToken.class);
                PushToken pushToken = new PushToken();
                pushToken.setToken(token);
                realm.copyToRealm(pushToken);
            }
        });
        realm.close();

        EventBus.getDefault().post(new NotificationSelectedEvent.PushTokenRefresh(token));
    }
}

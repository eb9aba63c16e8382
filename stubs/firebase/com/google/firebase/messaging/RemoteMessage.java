// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (not served): a push message
// read from the extras it is delivered with. Keys starting "gcm.notification." make up the
// notification part; every other string extra not reserved by the transport ("google.",
// "gcm.", "from", "collapse_key", "message_type") is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    public static final String NOTIFICATION_TITLE = "gcm.notification.title";
    public static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                mData.put(key, (String) value);
            }
        }
        String title = bundle.getString(NOTIFICATION_TITLE);
        String body = bundle.getString(NOTIFICATION_BODY);
        mNotification = title == null && body == null ? null : new Notification(title, body);
    }

    /**
     * @return the data entries, never null
     */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }

    /**
     * @return the notification part, or null for a data-only message
     */
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}

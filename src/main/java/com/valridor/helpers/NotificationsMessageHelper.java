package com.valridor.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.eventbus.NewUnreadNotificationCountEvent;
import com.valridor.model.Notification;
import com.valridor.ui.splash.SplashActivity;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives FCM messages and shows them only while a user token is stored. The data keys read are
 * BODY, TITLE, COUNT and "group".
 */
public class NotificationsMessageHelper extends FirebaseMessagingService {
    public static final String TAG = NotificationsMessageHelper.class.getSimpleName();
    public static final String BODY = "body";
    public static final String TITLE = "title";
    public static final String COUNT = "count";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if notification contains payload notification data:
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        Log.d(TAG, "onMessageReceived: "+remoteMessage.getData().get(BODY)+" / "+remoteMessage.getData().get(TITLE)+" / "+remoteMessage.getData().get(COUNT));

        // Only if the user is logged in
        SQLiteDatabase db = openOrCreateDatabase("UserToken", Context.MODE_PRIVATE, null);
        // Login is detected by a row in the UserToken table, and only the first row's token is
        // read.
        String retrieve = "Select token from UserToken;";
        Cursor cursor = db.rawQuery(retrieve,null);

        // Stays empty when the table has no rows, which counts as logged out.
        String token ="";
        if (cursor.moveToFirst()){
            token = cursor.getString(0);
        }
        cursor.close();
        db.close();

        // A missing, null or empty token drops the whole message, including the badge count.
        if (token != null && !token.equals("")){
            sendNotification(remoteMessage);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM data.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        // The badge updates even when the message carries no title or body.
        if (remoteMessage.getData().containsKey(COUNT)) {
            setNewNotificationBadge(remoteMessage.getData().get(COUNT));
        }

        // A system notification is shown only when both title and body are present.
        if (remoteMessage.getData().containsKey(BODY) && remoteMessage.getData().containsKey(TITLE)) {
            sendNotification(remoteMessage.getData().get("group"), remoteMessage.getData().get(TITLE), remoteMessage.getData().get(BODY));
        }
    }

    private void setNewNotificationBadge(final String count) {
        // Posts the unread count on the main thread after 4000 ms, so EventBus subscribers receive
        // it there. COUNT must parse as a decimal integer when the task runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new NewUnreadNotificationCountEvent(Integer.valueOf(count)));
            }
        }, 4000);
    }

    /**
     * Create and show a 'simple' notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String id, String title, String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP removes activities stacked above an existing SplashActivity instead of adding
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = null;
        // Initializes SecurePrefManager before SharedPrefHelper reads the sound setting through
        // it.
        new SecurePrefManagerInit.Initializer(getApplicationContext())
                .useEncryption(true)
                .initialize();
        // With the setting off or never saved, the sound URI stays null and the notification plays
        // no sound.
        boolean notificationSound = SharedPrefHelper.getBoolSharedPref(getApplicationContext(), SharedPrefHelper.SP_NOTIFICATION_SOUND, false);
        if (notificationSound) {
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.jaba_logo_notifications)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String pushId = String.valueOf(new Random().nextInt());
        Log.i(TAG, "Push id: "+pushId);
        notificationManager.notify(Integer.valueOf(pushId), notificationBuilder.build());
    }

    /**
     * Joins the text segments into one string, each followed by a space. Segments of type "bold"
     * get the accent colour, not a bold typeface. Example: ("Team", bold) and ("posted", plain)
     * give "Team posted ", with only the first 4 characters coloured.
     */
    public static Spannable getFormattedNotificationMessage(Context applicationContext, Integer typeNotification, List<Notification.TextNotification> notificationText) {
        SpannableStringBuilder formattedNotification = new SpannableStringBuilder();

        for (Notification.TextNotification textNotification : notificationText) {
            SpannableString text = new SpannableString(textNotification.getContent() + " ");

            if (textNotification.getType().equals("bold")) {
                // The span ends before the added space. INCLUSIVE_EXCLUSIVE extends the colour to
                // text inserted at its start but not at its end.
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.colorAccent)),
                        0, textNotification.getContent().length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            formattedNotification.append(text);
        }

        return formattedNotification;
    }
}

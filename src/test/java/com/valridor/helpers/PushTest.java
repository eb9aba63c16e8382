/*
 * Checks the push path under Robolectric against a BackendServer started for each test. The token
 * issued in setUp must reach the server with the log-in. Messages built as messaging intents and
 * delivered to NotificationsMessageHelper must update the home screen's badge, post one
 * notification each and open the app when tapped. Each test starts with its own server, one seeded
 * user and a simulated fresh start of the app.
 */
package com.valridor.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.signing.Signing;
import com.valridor.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Push: the token service, and messages handed to the app's messaging service as Firebase would. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        // Started before anything logs in so the app's requests reach this test's store; tearDown
        // stops it.
        mServer = BackendServer.start();
        mContext = RuntimeEnvironment.getApplication();
        Signing.freshProcess(mContext);
        AppRunner.addUser(mServer, "anna", "password1");
        // Issued after the user exists so that a later log-in has a token to send, which
        // theIssuedTokenGoesWithTheLogIn checks.
        Signing.issuePushToken();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Arguments alternate key and value, so push("count", "7") adds the extra count=7; an odd
     * number of arguments throws at keysAndValues[i + 1].
     */
    private static void push(String... keysAndValues) {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Creates the service and hands it the message through onStartCommand, with flags 0 and
        // start id 1.
        Robolectric.buildService(NotificationsMessageHelper.class, message).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        // Every notification posted so far, as recorded by Robolectric's NotificationManager
        // shadow.
        return shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theIssuedTokenGoesWithTheLogIn() {
        AppRunner.signIn("anna", "password1");
        // The server stores the token under the device id, so a match means the log-in carried the
        // current token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), mServer.getStore().pushTokens.get(Signing.DEVICE_ID));
    }

    @Test
    public void aMessageSetsTheBadgeAndItsNotificationOpensTheApp() throws Exception {
        Activity home = AppRunner.signIn("anna", "password1");

        push("title", "New comment", "body", "Cid commented", "count", "7");
        push("title", "New follower", "body", "Bob follows you", "count", "8");
        // Advances the main looper's clock by four seconds so that any work the messages posted,
        // delayed or not, runs before the badge is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Position 3 of the bottom navigation; its badge must read 8, the latest message's count,
        // not the sum 15.
        View badge = ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getViewAtPosition(3);
        assertEquals("8", ((android.widget.TextView) badge.findViewById(
                com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification)).getText().toString());

        // Each message has its own notification.
        assertEquals(2, notifications().size());
        // Found by title, because the test does not depend on the order of the two notifications.
        Notification shown = notifications().stream()
                .filter(n -> "New follower".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertEquals("Bob follows you", shown.extras.getString(Notification.EXTRA_TEXT));
        // The user's notification sound setting (on) came with the log-in.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), shown.sound);

        // Fires the notification's tap intent; the activity it starts is recorded on the
        // application's shadow.
        shown.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Home is open: the tapped screen opens on top of it and home shows again as it was.
        ActivityController<SplashActivity> onTop = Robolectric.buildActivity(SplashActivity.class, tap);
        // Marking it as not the task root stands for an app already open beneath, so the splash
        // screen must finish at once and start nothing.
        shadowOf(onTop.get()).setIsTaskRoot(false);
        assertTrue(onTop.setup().get().isFinishing());
        assertNull(shadowOf(onTop.get()).getNextStartedActivity());

        // The app was closed: the tap logs in again and opens home.
        Signing.freshProcess(mContext);
        Signing.issuePushToken();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Activity start = AppRunner.next(splash);
        // The log-in talks to the server on another thread, so the looper runs until the next
        // screen has been requested.
        AppRunner.waitUntil("the automatic log-in", () -> shadowOf(start).peekNextStartedActivity() != null);
        // Follows any further screens until one opens no other; that screen must be home, with its
        // navigation bar.
        Activity reopened = AppRunner.settleOn(start);
        assertTrue(reopened instanceof HomeMainActivity);
        assertNotNull(reopened.findViewById(R.id.bottom_navigation));
    }
}

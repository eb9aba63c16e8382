/*
 * Logs in, restarts the app as a new process, and logs out from the profile tab. It then checks
 * that the session is gone everywhere: on the server, in the device's token store and for push
 * messages. A push token is issued before the log-in so that the server holds one for DEVICE_ID,
 * which the log-out must then remove. logOutFrom holds the taps that reach the log-out button, and
 * the test supplies the waits and the checks.
 */
package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.profile.UserProfileInterface;
import com.valridor.helpers.NotificationsMessageHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.BackendServer;
import com.valridor.ui.home.HomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log-out from the profile tab: the session ends on the device and on the server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private BackendServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        // Started again for each test so that the token and push-token maps begin empty.
        mServer = BackendServer.start();
        mContext = RuntimeEnvironment.getApplication();
        // Sets ANDROID_ID to Signing.DEVICE_ID, which the log-out request later sends as
        // device_id.
        Signing.freshProcess(mContext);
        AppRunner.addUser(mServer, "anna", "password1");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Opens the profile tab, then its "My Profile" section, and taps Log out. */
    static void logOutFrom(Activity home) {
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getViewAtPosition(4).performClick();
        // The section list of the profile tab is only built once the main looper has run after the
        // tab click.
        AppRunner.settle();
        RecyclerView sections = home.findViewById(R.id.my_vine_rv);
        // Every row titled My Profile is clicked; if none matches, nothing opens and the later tap
        // finds no log-out view.
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView title = sections.getChildAt(i).findViewById(R.id.parentNameTV);
            // contentEquals is used because getText returns a CharSequence that need not be a
            // String.
            if (title != null && "My Profile".contentEquals(title.getText())) {
                sections.getChildAt(i).performClick();
            }
        }
        AppRunner.settle();
        // The log-out button exists only after the My Profile section has been opened and the
        // looper has settled.
        Signing.tap(home, R.id.my_profile_logout);
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLogInScreen() throws Exception {
        // Issued before the log-in so the server stores a push token for this device that the
        // log-out must delete.
        Signing.issuePushToken();
        AppRunner.signIn("anna", "password1");
        String token = SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_TOKEN, null);
        // The next start (a new process) logs in again, a new token for the device; the app goes on
        // using its first token.
        AppRunner.clearAppStatics();
        Activity home = Signing.launch();
        assertTrue(home instanceof HomeMainActivity);
        // One log-in comes from signIn and one from the automatic log-in at the second start, so
        // the server now holds two tokens for anna.
        assertEquals(2, Signing.count(mServer.getLog(), "POST /api/login"));
        // The device still holds the first token, so the log-out must end sessions the app did not
        // use last.
        assertEquals(token, Signing.storedSessionToken(mContext));

        logOutFrom(home);
        // The log-out talks to the server first; the log-in screen is started only after that
        // answer.
        AppRunner.waitUntil("the log-in screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity shown = AppRunner.settleOn(home);

        assertTrue(shown instanceof SignInActivity);
        assertTrue(home.isFinishing());
        assertTrue(mServer.getLog().contains("POST /api/logout?device_id=" + Signing.DEVICE_ID));
        // A profile request with the old token, encoded as the app sends it, now gets 401 from the
        // server.
        assertEquals(401, new ApiManager().getRetrofit().create(UserProfileInterface.class)
                .getUserProfile(SecurityHelper.encodeToken(token)).execute().code());
        assertFalse(mServer.getStore().tokens.containsKey(token));
        // No token of any session remains for anna, including the one from the automatic log-in.
        assertFalse(mServer.getStore().tokens.containsValue(mServer.getStore().userByName("anna").id));
        assertFalse(mServer.getStore().pushTokens.containsKey(Signing.DEVICE_ID));
        // An empty string means the UserToken table still exists but has no rows; null would mean
        // there is no table.
        assertEquals("", Signing.storedSessionToken(mContext));
        assertEquals("token", SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_TOKEN, "token"));
        // A push message for the ended session is dropped.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "New follower").putExtra("body", "Bob follows you");
        // Delivers a push message to the messaging service as Firebase would; with no session it
        // must post no notification.
        Robolectric.buildService(NotificationsMessageHelper.class, message).create().startCommand(0, 1);
        assertTrue(shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        // The next start opens the log-in screen.
        assertTrue(Signing.launch() instanceof SignInActivity);
    }
}

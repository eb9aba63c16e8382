/*
 * Robolectric tests of which screen the app's start opens, depending on what sign-in state is
 * stored. Each test runs against its own BackendServer, started in setUp and stopped in tearDown.
 * Signing.freshProcess resets the app's state before every test. The server's request log is the
 * evidence of whether a log-in was attempted, counted by its "POST /api/login" entries.
 */
package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.ui.home.HomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (AutoLoginActivity): which screen it opens from what is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mServer = BackendServer.start();
        mContext = RuntimeEnvironment.getApplication();
        Signing.freshProcess(mContext);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void withoutStoredTokenTheLogInScreenShows() {
        Activity shown = Signing.launch();

        assertTrue(shown instanceof SignInActivity);
        assertTrue(AppRunner.visibleTexts(shown.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Unique name", "Password", "Log in", "Continue without an account")));
        // An empty log shows the start made no request of any kind when nothing was stored.
        assertTrue(mServer.getLog().isEmpty());
    }

    @Test
    public void storedCredentialsAndPushTokenLogInToHome() {
        AppRunner.addUser(mServer, "anna", "password1");
        Signing.issuePushToken();
        AppRunner.signIn("anna", "password1");

        Activity shown = Signing.launch();

        assertTrue(shown instanceof HomeMainActivity);
        // signIn accounts for one log-in, as the next test's count of 1 shows, so the second is
        // the automatic one made on launch.
        assertEquals(2, Signing.count(mServer.getLog(), "POST /api/login"));
    }

    @Test
    public void withoutPushTokenOrWhenRefusedTheLogInScreenShows() {
        AppRunner.addUser(mServer, "anna", "password1");
        AppRunner.signIn("anna", "password1");

        // No push token stored: no log-in is tried.
        Activity shown = AppRunner.settleOn(
                org.robolectric.Robolectric.buildActivity(AutoLoginActivity.class).setup().get());
        // The activity is built directly here rather than through Signing.launch, which is used
        // once a push token has been issued.
        assertTrue(shown instanceof SignInActivity);
        // Still 1: only signIn's own log-in reached the server, so the start did not try one
        // without a push token.
        assertEquals(1, Signing.count(mServer.getLog(), "POST /api/login"));

        // The password was changed elsewhere: the stored one is refused.
        Signing.issuePushToken();
        // Changing the password in the server's store directly makes the saved password stale
        // without any request going through the app.
        mServer.getStore().userByName("anna").password = "changed99";
        shown = Signing.launch();
        assertTrue(shown instanceof SignInActivity);
        // The count rises to 2, so the stored credentials were sent and the server turned them
        // down.
        assertEquals(2, Signing.count(mServer.getLog(), "POST /api/login"));
        // A refused automatic log-in is reported with the app's no-internet-connection string, and
        // no wrong-password text is expected.
        assertEquals(mContext.getString(R.string.menu_categories_no_internet_connection), Signing.toast());
    }
}

/*
 * Drives the log-in screen end to end under Robolectric against a BackendServer that is started
 * for each test, with one account, anna, seeded in setUp. Each test checks the screen and also
 * what the device stores: shared preferences, and the UserToken table read through Signing. It
 * then checks the server side through the Store and the request log. Steps that depend on a server
 * answer wait with AppRunner.waitUntil before asserting.
 */
package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.signing.login.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log-in by unique name and password, a locked account and its unlock, and going on as a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so the Store, request log and sent codes start empty and no
        // state leaks from another test.
        mServer = BackendServer.start();
        mContext = RuntimeEnvironment.getApplication();
        // Must run before any activity is built; it resets the app statics, the tap guard,
        // ANDROID_ID and stored push tokens left by an earlier test.
        Signing.freshProcess(mContext);
        AppRunner.addUser(mServer, "anna", "password1");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void goodCredentialsStoreTheSessionAndOpenHome() {
        Activity home = AppRunner.signIn("@anna", "password1");

        assertTrue(home instanceof HomeMainActivity);
        String token = SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_TOKEN, null);
        Store.User anna = mServer.getStore().userByName("anna");
        // The server maps each session token to a user id; Long.valueOf boxes the id so it
        // compares equal to the map's value.
        assertEquals(Long.valueOf(anna.id), mServer.getStore().tokens.get(token));
        // The same token must also be written to the device's UserToken table, not only to shared
        // preferences.
        assertEquals(token, Signing.storedSessionToken(mContext));
        assertEquals("@anna", SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_USERNAME, null));
        assertEquals("password1", SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_PASSWORD, null));
        assertTrue(SharedPrefHelper.getBoolSharedPref(mContext, SharedPrefHelper.SP_IS_LOGGED_IN, false));
    }

    @Test
    public void refusedInputsAndAWrongPasswordKeepTheLogInScreen() {
        // Tapping with both fields empty gives a field error under each field and no request.
        Activity screen = Signing.launch();
        Signing.tap(screen, R.id.login_btn);
        assertEquals("Enter your unique name", Signing.error(screen, R.id.uniqueNameTI));
        assertEquals("Enter your password", Signing.error(screen, R.id.passwordTI));

        // The space in the name and a 5-character password fail the local checks: at least 8
        // characters are needed.
        Signing.type(screen, R.id.uniqueNameTI, "an na");
        Signing.type(screen, R.id.passwordTI, "short");
        Signing.tap(screen, R.id.login_btn);
        assertEquals("Use only letters, digits, dots and underscores", Signing.error(screen, R.id.uniqueNameTI));
        assertEquals("Use at least 8 characters", Signing.error(screen, R.id.passwordTI));
        // An empty request log proves that invalid input never reaches the server.
        assertTrue(mServer.getLog().isEmpty());

        Signing.type(screen, R.id.uniqueNameTI, "anna");
        Signing.type(screen, R.id.passwordTI, "password2");
        Signing.tap(screen, R.id.login_btn);
        // The wrong password is only refused by the server, so the test waits for the toast that
        // carries its answer.
        AppRunner.waitUntil("the server's answer", () -> Signing.toast() != null);
        assertEquals("Wrong unique name or password", Signing.toast());
        // A valid name leaves no field error even though the server refused the log-in.
        assertNull(Signing.error(screen, R.id.uniqueNameTI));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // The fallback "token" comes back, so a refused log-in writes no session token.
        assertEquals("token", SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_TOKEN, "token"));
    }

    @Test
    public void aLockedAccountIsUnlockedWithACodeAndANewPassword() {
        // Wrong passwords before: one more locks the account.
        mServer.getStore().userByName("anna").failedLogins = Store.LOCK_AFTER - 1;
        // With failedLogins at LOCK_AFTER - 1, this single wrong password is the one that locks
        // the account.
        Activity screen = Signing.launch();
        Signing.type(screen, R.id.uniqueNameTI, "anna");
        Signing.type(screen, R.id.passwordTI, "password2");
        Signing.tap(screen, R.id.login_btn);
        AppRunner.waitUntil("the answer", () -> Signing.toast() != null);
        assertTrue(mServer.getStore().userByName("anna").locked);
        assertEquals("Your account is locked after too many wrong passwords", Signing.toast());

        // The account has an e-mail only: the dialog offers that one way.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The unlock dialog lists one row for each way the account can receive a code; anna has no
        // mobile, so there is one row.
        ListView methods = dialog.getListView();
        assertEquals(1, methods.getAdapter().getCount());
        assertEquals("E-mail", methods.getAdapter().getItem(0));
        // Choosing the only row asks the server to send the unlock code, which the Store records
        // under the e-mail address.
        methods.performItemClick(null, 0, 0);
        AppRunner.waitUntil("the code", () -> mServer.getStore().sentCodes.containsKey("anna@example.com"));
        AppRunner.settle();

        // The test reads the code straight from the Store, as the user would read it from the
        // e-mail.
        Signing.type(screen, R.id.codeTI, mServer.getStore().sentCodes.get("anna@example.com"));
        Signing.type(screen, R.id.passwordTI, "brandnew22");
        Signing.type(screen, R.id.confirmPasswordTI, "brandnew22");
        Signing.tap(screen, R.id.resetPasswordBtn);
        // The wait ends when the server clears the lock, after which the success toast and the
        // return to the log-in fragment are checked.
        AppRunner.waitUntil("the unlock", () -> !mServer.getStore().userByName("anna").locked);
        AppRunner.settle();
        assertEquals(mContext.getString(R.string.unlock_account_success), Signing.toast());
        assertTrue(((SignInActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof LoginFragment);

        // Logging in with the new password proves the unlock also replaced the password.
        assertTrue(AppRunner.signIn("anna", "brandnew22") instanceof HomeMainActivity);
    }

    @Test
    public void aGuestReachesHomeWithoutProfile() {
        // The skip link leaves as a guest without any server call.
        Activity screen = Signing.launch();
        Signing.tap(screen, R.id.skip_login);
        Activity home = AppRunner.settleOn(screen);

        assertTrue(home instanceof HomeMainActivity);
        // The fallback is true, so reading false shows the flag was written as not logged in.
        assertFalse(SharedPrefHelper.getBoolSharedPref(mContext, SharedPrefHelper.SP_IS_LOGGED_IN, true));
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        // Tab index 4 is the profile tab, the same one logOutFrom opens; a guest gets a toast
        // instead of a profile.
        tabs.getViewAtPosition(4).performClick();
        AppRunner.settle();
        assertEquals("Sign in to see your profile", Signing.toast());
        // A guest session never sends a log-in request.
        assertTrue(mServer.getLog().stream().noneMatch(line -> line.startsWith("POST /api/login")));
    }
}

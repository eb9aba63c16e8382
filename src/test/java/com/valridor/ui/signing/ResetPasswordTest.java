/*
 * Walks through the forgot-password screens: a name or e-mail, a choice of how the code is sent,
 * then the code with a new password. In setUp the anna account gets a dial code and mobile, so
 * both SMS and e-mail are offered unless a test removes the mobile. mAnna is the Store's own user
 * object, so its password and mobile are read and changed directly. shown and openResetFor hold
 * the steps that reach each screen.
 */
package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.signing.login.LoginFragment;
import com.valridor.ui.signing.resetpassword.step2.ResetPasswordStep2Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgot password: name, way to send the code, the code and a new password, then log-in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private BackendServer mServer;
    private Store.User mAnna;

    @Before
    public void setUp() throws Exception {
        mServer = BackendServer.start();
        Signing.freshProcess(RuntimeEnvironment.getApplication());
        mAnna = AppRunner.addUser(mServer, "anna", "password1");
        // With a mobile number on the account, step 2 offers both SMS and e-mail.
        mAnna.phoneCode = "+44";
        mAnna.mobile = "7700900123";
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * The fragment currently in the container, used to tell which reset step is showing.
     */
    private static Fragment shown(Activity screen) {
        return ((SignInActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** From the log-in screen to the reset screen, with the name typed in. */
    private Activity openResetFor(String name) {
        Activity screen = Signing.launch();
        Signing.tap(screen, R.id.forgot_password);
        // The field accepts either a unique name or an e-mail address.
        Signing.type(screen, R.id.reset_email_et, name);
        return screen;
    }

    @Test
    public void aNewPasswordSetWithTheSmsCodeLogsIn() {
        // The leading @ is accepted here as on the log-in screen.
        Activity screen = openResetFor("@anna");
        Signing.tap(screen, R.id.reset_password_btn);
        AppRunner.waitUntil("the ways to send a code", () -> shown(screen) instanceof ResetPasswordStep2Fragment);
        assertTrue(AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container))
                .containsAll(java.util.Arrays.asList("Send an SMS to my mobile", "Send an e-mail")));

        Signing.tap(screen, R.id.resetWithMobileBtn);
        // The SMS code is keyed by dial code plus mobile: "+44" and "7700900123" give
        // "+447700900123".
        AppRunner.waitUntil("the SMS code", () -> mServer.getStore().sentCodes.containsKey("+447700900123"));
        AppRunner.settle();
        assertEquals("Code sent", Signing.toast());
        Signing.type(screen, R.id.codeTI, mServer.getStore().sentCodes.get("+447700900123"));
        Signing.type(screen, R.id.passwordTI, "brandnew22");
        Signing.type(screen, R.id.confirmPasswordTI, "brandnew22");
        Signing.tap(screen, R.id.resetPasswordBtn);
        AppRunner.waitUntil("the log-in screen", () -> shown(screen) instanceof LoginFragment);

        // mAnna is the Store's user object itself, so the server's password change is read
        // straight from it.
        assertEquals("brandnew22", mAnna.password);
        assertEquals("Your password was changed. Log in with your new password.", Signing.toast());
        // Logging in with the new password shows the reset took effect end to end.
        assertTrue(AppRunner.signIn("anna", "brandnew22") instanceof HomeMainActivity);
    }

    @Test
    public void refusedNamesAndCodesAreShown() {
        Activity screen = openResetFor("no body");
        // An invalid name disables the reset button and shows the error without any tap.
        assertFalse(screen.findViewById(R.id.reset_password_btn).isEnabled());
        assertEquals("Use only letters, digits, dots and underscores", Signing.error(screen, R.id.reset_email_ti));

        Signing.type(screen, R.id.reset_email_et, "nobody");
        Signing.tap(screen, R.id.reset_password_btn);
        AppRunner.waitUntil("the answer", () -> Signing.toast() != null);
        // The server refuses a well-formed name that no account has.
        assertEquals("No account has this unique name or e-mail", Signing.toast());

        // An account with an e-mail only goes straight to the code, sent by e-mail.
        mAnna.mobile = null;
        // The account is found by its e-mail; with no mobile, the choice screen is skipped and the
        // code goes out by e-mail.
        Signing.type(screen, R.id.reset_email_et, "anna@example.com");
        Signing.tap(screen, R.id.reset_password_btn);
        AppRunner.waitUntil("the e-mail code", () -> mServer.getStore().sentCodes.containsKey("anna@example.com"));
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container)).contains(
                "We sent a code to your e-mail. Type it below with your new password."));

        // A wrong code is typed together with mismatched passwords, so the mismatch is caught
        // first, on the device.
        Signing.type(screen, R.id.codeTI, "000");
        Signing.type(screen, R.id.passwordTI, "brandnew22");
        Signing.type(screen, R.id.confirmPasswordTI, "brandnew23");
        Signing.tap(screen, R.id.resetPasswordBtn);
        // The mismatch is reported under the confirm field and no reset request is sent.
        assertEquals("The passwords don't match", Signing.error(screen, R.id.confirmPasswordTI));

        Signing.type(screen, R.id.confirmPasswordTI, "brandnew22");
        Signing.tap(screen, R.id.resetPasswordBtn);
        // With matching passwords exactly one reset request goes out, and the server refuses it
        // for the wrong code.
        AppRunner.waitUntil("the answer", () -> Signing.count(mServer.getLog(), "PUT /api/password/reset") == 1);
        AppRunner.settle();
        assertEquals("The code is wrong", Signing.toast());
        // A refused code leaves the old password in place.
        assertEquals("password1", mAnna.password);
    }
}

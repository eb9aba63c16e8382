/*
 * Changes anna's password from the Password setting, then clears the stored preferences and starts
 * the auto-login screen as on a fresh start to check which password is accepted. A mismatched
 * confirmation is refused with a toast first; after the change the old password is refused and
 * opens no screen, and the new one is used with AppRunner.signIn.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.password;

import static com.valridor.AppRunner.settleOn;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.my_profile.ProfileTab;
import com.valridor.ui.signing.AutoLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The password is changed; afterwards the new one logs in and the old one does not. */
public class ChangePasswordTest extends ProfileTab {

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        user("anna");
        Activity settings = openSetting("anna", "Password");
        type(settings, R.id.current_password_ti, "secret123");
        type(settings, R.id.new_password_ti, "newSecret456");
        // The confirmation differs from the new password only in its last character, which is
        // enough for the mismatch toast.
        type(settings, R.id.confirm_password_ti, "newSecret457");
        tapBottomButton(settings);
        assertEquals("The passwords don't match", toast());

        type(settings, R.id.confirm_password_ti, "newSecret456");
        tapBottomButton(settings);
        waitUntil("the changed message", () -> "Your password has been changed".equals(toast()));

        // A fresh start without the stored token: the old password is refused, the new one works.
        SharedPrefHelper.clearSharedPref(settings);
        Activity signIn = settleOn(Robolectric.buildActivity(AutoLoginActivity.class).setup().get());
        type(signIn, R.id.uniqueNameTI, "anna");
        type(signIn, R.id.passwordTI, "secret123");
        signIn.findViewById(R.id.login_btn).performClick();
        waitUntil("the refusal", () -> "Wrong unique name or password".equals(toast()));
        // A refused sign-in must not start any next activity.
        assertNull(Shadows.shadowOf(signIn).peekNextStartedActivity());
        AppRunner.signIn("anna", "newSecret456");
    }
}

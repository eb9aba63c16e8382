/*
 * Walks anna's Delete account setting through an empty, a wrong and the right password, and checks
 * the deactivated flag on the server's user, the closing screen, the stored preference and the
 * sign-in screen that follows.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.deactivate_account;

import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;
import com.valridor.ui.signing.SignInActivity;

import org.junit.Test;

/** The account is deleted with its password; the app then shows the sign-in screen. */
public class DeactivateAccountTest extends ProfileTab {

    @Test
    public void accountIsDeletedWithItsPasswordAndSignInShown() {
        Store.User anna = user("anna");
        Activity settings = openSetting("anna", "Delete account");
        assertEquals("Delete account", text(settings, R.id.bottom_button));

        tapBottomButton(settings);
        assertEquals("Enter your password", toast());
        // No DELETE request is counted, so an empty password is refused before the server is
        // asked.
        assertEquals(0, requests("DELETE /api/user/deactivate"));

        type(settings, R.id.password_check_et, "wrong-one");
        tapBottomButton(settings);
        waitUntil("the refusal", () -> "The password is wrong".equals(toast()));
        assertFalse(anna.deactivated);

        type(settings, R.id.password_check_et, "secret123");
        tapBottomButton(settings);
        waitUntil("the deleted message", () -> "Your account has been deleted".equals(toast()));
        assertTrue(anna.deactivated);
        assertTrue(settings.isFinishing());
        // The preference lookup is expected to return the string passed as its last argument
        // rather than a stored session token.
        assertEquals("token", SharedPrefHelper.getSharedPref(settings, "token", "token"));
        assertEquals(SignInActivity.class, AppRunner.next(settings).getClass());
    }
}

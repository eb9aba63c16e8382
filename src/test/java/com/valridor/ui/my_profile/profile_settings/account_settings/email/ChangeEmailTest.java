/*
 * Changes anna's e-mail from the E-mail setting and checks that the server store takes the new
 * address only with the right confirming password. A new address without a password is refused
 * with a toast, a wrong password leaves the stored address, and after the change going back shows
 * the new address in the settings list and on the reopened change screen.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.email;

import static com.valridor.AppRunner.visibleTexts;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

/** The e-mail is changed from the settings, confirmed with the password. */
public class ChangeEmailTest extends ProfileTab {

    @Test
    public void newEmailIsSavedWithTheRightPasswordOnly() {
        Store.User anna = user("anna");
        Activity settings = openSetting("anna", "E-mail");
        assertEquals("anna@example.com", field(settings, "Current e-mail").getText().toString());

        type(settings, R.id.new_email_ti, "anna.new@example.com");
        tapBottomButton(settings);
        assertEquals("Enter your password", toast());

        type(settings, R.id.confirm_password_ti, "wrong-one");
        tapBottomButton(settings);
        // The wrong password is judged by the server, hence the wait, unlike the empty-password
        // check above.
        waitUntil("the server's answer", () -> "The password is wrong".equals(toast()));
        assertEquals("anna@example.com", anna.email);

        type(settings, R.id.confirm_password_ti, "secret123");
        tapBottomButton(settings);
        waitUntil("the changed message",
                () -> "Your e-mail has been changed. Check your inbox to confirm it.".equals(toast()));
        assertEquals("anna.new@example.com", anna.email);

        // Back in the settings, the list and the change screen show the new address.
        settings.onBackPressed();
        waitUntil("the new address in the settings",
                () -> visibleTexts(settings.findViewById(R.id.settings_rv)).contains("anna.new@example.com"));
        // Reopens the change screen through its row label in the same settings activity that was
        // left with back.
        clickText(settings.findViewById(R.id.settings_rv), "E-mail");
        assertEquals("anna.new@example.com", field(settings, "Current e-mail").getText().toString());
    }
}

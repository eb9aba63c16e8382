/*
 * Changes anna's mobile number through the Mobile setting and the SMS code dialog, reading the
 * right code from the codes the server store records per full number. enterCode fills the dialog
 * tagged sms_dialog and presses its right button; an empty code is refused at once, a wrong one
 * after a server answer, and a second save asks for a fresh code that changes the number.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.mobile;

import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

/**
 * A new mobile number is sent, the server sends an SMS code, and only the right code typed
 * into the code dialog changes the number.
 */
public class ChangeMobileTest extends ProfileTab {

    private static void enterCode(Activity screen, String code) {
        DialogFragment dialog = (DialogFragment) fragments(screen).findFragmentByTag("sms_dialog");
        ((TextInputLayout) dialog.getDialog().findViewById(R.id.inputLayout)).getEditText().setText(code);
        clickDialogButton(fragments(screen), "sms_dialog", R.id.buttonRight);
    }

    @Test
    public void onlyTheRightSmsCodeChangesTheNumber() {
        Store.User anna = user("anna");
        Activity settings = openSetting("anna", "Mobile");
        settings.findViewById(R.id.phone_code_et).performClick();
        pickFromPopup("United Kingdom");
        type(settings, R.id.new_mobile_ti, "07123456");
        type(settings, R.id.confirm_password_ti, "secret123");
        tapBottomButton(settings);
        waitUntil("the code dialog", () -> fragments(settings).findFragmentByTag("sms_dialog") != null);
        // Codes are keyed by the full number: +44 from the United Kingdom choice followed by the
        // typed number without its leading zero, the same split that phoneCode and mobile show
        // below.
        String code = mServer.getStore().sentCodes.get("+447123456");

        enterCode(settings, "");
        assertEquals("Enter the code we sent you by SMS", toast());
        // Sends a code that cannot equal the real one: 222222 when the real code is 111111,
        // otherwise 111111.
        enterCode(settings, code.equals("111111") ? "222222" : "111111");
        waitUntil("the refusal", () -> "The code is wrong".equals(toast()));
        assertNull(anna.mobile);

        // Save again sends the number again and opens a new dialog; the new code is the right one.
        tapBottomButton(settings);
        // Waiting for a second POST as well as the dialog makes sure the code read next is the one
        // this new request produced.
        waitUntil("a new code", () -> requests("POST /api/user/mobile/change") == 2
                && fragments(settings).findFragmentByTag("sms_dialog") != null);
        enterCode(settings, mServer.getStore().sentCodes.get("+447123456"));
        waitUntil("the changed message", () -> "Your mobile number has been changed".equals(toast()));
        assertEquals("+44", anna.phoneCode);
        assertEquals("7123456", anna.mobile);
    }
}

/*
 * Brings a sign-up to the point where the server refuses it, then drives the three choices of the
 * failure screen. The retry choice sends the registration again, keep-for-later returns to the
 * log-in screen with the data kept, and cancel drops the data. refuse makes the refusal happen by
 * creating the chosen unique name on the server between step 1 and Sign up. form reads the texts
 * shown in the fragment container so that the kept data can be checked.
 */
package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.BackendServer;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.signing.login.LoginFragment;
import com.valridor.ui.signing.registerfailed.RegistrationFailedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** A refused registration: its screen retries, keeps the sign-up for later, or drops it. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFailedTest {

    /**
     * The SMS key the server records the code under; it matches the UK code and number typed by
     * fillStep1.
     */
    private static final String SMS_TO = "+447700900456";

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = BackendServer.start();
        Signing.freshProcess(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Someone takes the unique name while the form is filled in: Sign up is refused. */
    private void refuse(Activity screen, String uniqueName) {
        // Step 1 is sent and accepted first, while the name is still free.
        Signing.fillStep2(screen, mServer, SMS_TO);
        // The name is taken only now, after step 1 passed, so it is the final Sign up that the
        // server refuses.
        AppRunner.addUser(mServer, uniqueName, "password9");
        Signing.tap(screen, R.id.bottom_button);
        // The failure screen replaces step 2 once the server's refusal arrives.
        AppRunner.waitUntil("the failed screen", () -> Signing.shown(screen) instanceof RegistrationFailedFragment);
        assertEquals("This unique name is already taken", Signing.toast());
    }

    private static List<String> form(Activity screen) {
        return AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container));
    }

    @Test
    public void aRetrySendsAgainAndRegistersOnceTheNameIsFree() {
        Activity screen = Signing.fillStep1("bea.lee@example.com");
        refuse(screen, "bealee");

        Signing.tap(screen, R.id.retryRightNowButton);
        // The retry sends a second register request, which is refused the same way because the
        // name is still taken.
        AppRunner.waitUntil("the second try", () -> Signing.count(mServer.getLog(), "POST /api/register") == 2);
        AppRunner.settle();
        assertTrue(Signing.shown(screen) instanceof RegistrationFailedFragment);
        // After a refused retry the button is enabled again, so the test can retry once more.
        assertTrue(screen.findViewById(R.id.retryRightNowButton).isEnabled());

        // The other account is closed: the next try registers and home opens.
        mServer.getStore().userByName("bealee").deactivated = true;
        // With the other account deactivated the name counts as free, so this retry succeeds.
        Signing.tap(screen, R.id.retryRightNowButton);
        AppRunner.waitUntil("home", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(AppRunner.settleOn(screen) instanceof HomeMainActivity);
        String token = SharedPrefHelper.getSharedPref(screen, SharedPrefHelper.SP_TOKEN, null);
        // Token to user id to user: the token the device stored belongs to the new account with
        // the sign-up e-mail.
        assertEquals("bea.lee@example.com", mServer.getStore().users.get(mServer.getStore().tokens.get(token)).email);
    }

    @Test
    public void keptDataFillsTheNextSignUpAndCancelDropsIt() {
        Activity screen = Signing.fillStep1("bea.lee@example.com");
        refuse(screen, "bealee");
        // Keep-for-later returns to the log-in screen without registering.
        Signing.tap(screen, R.id.saveAndTryLaterButton);
        assertTrue(Signing.shown(screen) instanceof LoginFragment);

        Signing.tap(screen, R.id.bottom_button);
        // Sign-up from the log-in screen opens step 1 filled from the kept data, with the dial
        // code and number shown separately.
        assertTrue(form(screen).containsAll(Arrays.asList("bea.lee@example.com", "+44", "07700900456", "Bea", "Lee", "@bealee")));

        // Another name, refused again the same way: cancel drops the sign-up.
        Signing.type(screen, R.id.uniqueNameTI, "bealee2");
        // The terms box is tapped again before the second sign-up is sent.
        Signing.tap(screen, R.id.custom_checkbox_terms);
        // The refuse step sends step 1 with the new name, then creates that name on the server so
        // Sign up is refused again.
        refuse(screen, "bealee2");
        Signing.tap(screen, R.id.cancelButton);
        assertTrue(Signing.shown(screen) instanceof LoginFragment);
        Signing.tap(screen, R.id.bottom_button);
        // After cancel, a new sign-up starts empty and the kept e-mail preference has been
        // cleared.
        assertFalse(form(screen).contains("bea.lee@example.com"));
        assertEquals("", SharedPrefHelper.getSharedPref(screen, SharedPrefHelper.SP_EMAIL, ""));
    }
}

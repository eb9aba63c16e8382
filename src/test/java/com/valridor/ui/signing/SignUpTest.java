/*
 * Covers sign-up from step 1 to a new account: field checks, the unique name suggested from the
 * e-mail, and the terms. Step 2 adds the birth date, gender, SMS code and a picture returned by
 * the crop screen. A successful sign-up opens home with a stored session, and the account can log
 * in afterwards. Refusals are also checked: a name already taken, an empty step 2 and a wrong SMS
 * code. Signing.fillStep1 brings each test to a filled step 1, and the server's Store supplies the
 * codes it sent.
 */
package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.common.crop_photo.CropCirclePhotoActivity;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.signing.signup1.SignUpStep1Fragment;
import com.valridor.ui.signing.signup2.SignUpStep2Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Sign-up: step 1 (contact details, terms), step 2 (about you, SMS code, picture), the new account. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The key the server stores the SMS code under: UK dial code plus the number fillStep1 types
     * without its leading 0.
     */
    private static final String SMS_TO = "+447700900456";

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
    public void aNewAccountIsMadeWithTheSmsCodeAndCanLogIn() throws IOException {
        Activity screen = Signing.fillStep1("bea.lee@example.com");
        // The unique name is suggested from the e-mail.
        assertTrue(AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container)).contains("@bealee"));
        // Sending step 1 makes the server send the SMS code and opens step 2.
        Signing.tap(screen, R.id.bottom_button);
        AppRunner.waitUntil("step 2", () -> Signing.shown(screen) instanceof SignUpStep2Fragment);
        assertNotNull(mServer.getStore().sentCodes.get(SMS_TO));
        // The country of the dial code is preselected.
        assertTrue(AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container)).contains("United Kingdom"));

        Signing.tap(screen, R.id.date_of_birth_et);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the account stores 1995-03-14.
        date.updateDate(1995, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Signing.tap(screen, R.id.gender_et);
        Signing.pick("Female");
        Signing.type(screen, R.id.sms_verification_et, mServer.getStore().sentCodes.get(SMS_TO));

        // The picture (storage access granted): the gallery's crop screen answers with the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage access is granted first, so the upload goes on to the chooser dialog.
        Signing.tap(screen, R.id.upload_btn);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The right-hand button of the chooser starts CropCirclePhotoActivity, captured here as
        // the next started intent.
        chooser.findViewById(R.id.buttonRight).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropCirclePhotoActivity.class.getName(), crop.getComponent().getClassName());
        // A small file in the cache serves as the cropped picture; its URI goes back as the
        // photoUri extra of the crop result.
        File picture = new File(mContext.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("photoUri", Uri.fromFile(picture).toString()));

        // Sign up sends the code check and the registration, then starts home.
        Signing.tap(screen, R.id.bottom_button);
        AppRunner.waitUntil("home", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(AppRunner.settleOn(screen) instanceof HomeMainActivity);

        // The account is stored under the name without the @ that the screen shows.
        Store.User bea = mServer.getStore().userByName("bealee");
        assertEquals("bea.lee@example.com", bea.email);
        assertEquals("+44", bea.phoneCode);
        // The number is stored without its leading 0, separately from the dial code.
        assertEquals("7700900456", bea.mobile);
        assertEquals("Bea", bea.firstName);
        assertEquals("Lee", bea.surname);
        assertEquals("Female", bea.gender);
        // Choosing United Kingdom in step 1 stores the country code GB.
        assertEquals("GB", bea.country);
        assertEquals("1995-03-14", bea.birthDate);
        assertNotNull(bea.profileImage);
        String token = SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_TOKEN, null);
        assertEquals(Long.valueOf(bea.id), mServer.getStore().tokens.get(token));
        assertEquals("@bealee", SharedPrefHelper.getSharedPref(mContext, SharedPrefHelper.SP_USERNAME, null));

        // password12 is the password fillStep1 typed.
        assertTrue(AppRunner.signIn("bealee", "password12") instanceof HomeMainActivity);
    }

    @Test
    public void step1RefusesInvalidFieldsAndATakenName() {
        // Unlike RegistrationFailedTest, the name is taken before step 1 is sent, so step 1 itself
        // is refused.
        AppRunner.addUser(mServer, "bealee", "password1");
        Activity screen = Signing.fillStep1("bea.lee@example.com");

        // Each invalid value shows its error as it is typed, before any tap.
        Signing.type(screen, R.id.email_ti, "bea.lee@");
        Signing.type(screen, R.id.phoneNumber_ti, "12");
        Signing.type(screen, R.id.confirmPasswordTI, "password13");
        assertEquals("Enter a valid email address", Signing.error(screen, R.id.email_ti));
        assertEquals("Enter a valid phone number", Signing.error(screen, R.id.phoneNumber_ti));
        assertEquals("The passwords don't match", Signing.error(screen, R.id.confirmPasswordTI));
        Signing.tap(screen, R.id.bottom_button);
        // Sending with invalid fields only gives a toast and no request reaches the server.
        assertEquals("Please fill in every field correctly", Signing.toast());
        assertTrue(mServer.getLog().isEmpty());

        // A 15-character name is allowed, a 3-character one is not.
        Signing.type(screen, R.id.uniqueNameTI, "abc");
        assertEquals("Use at least 4 characters", Signing.error(screen, R.id.uniqueNameTI));
        Signing.type(screen, R.id.uniqueNameTI, "abcdefghijklmno");
        assertNull(Signing.error(screen, R.id.uniqueNameTI));

        // All fields valid again, with the taken name bealee, so only the server can refuse.
        Signing.type(screen, R.id.email_ti, "bea.lee@example.com");
        Signing.type(screen, R.id.uniqueNameTI, "bealee");
        Signing.type(screen, R.id.phoneNumber_ti, "07700900456");
        Signing.type(screen, R.id.confirmPasswordTI, "password12");
        Signing.tap(screen, R.id.bottom_button);
        // The previous toast is still the latest, so the wait skips it until the server's answer
        // replaces it.
        AppRunner.waitUntil("the answer", () -> Signing.toast() != null
                && !Signing.toast().startsWith("Please fill"));
        assertEquals("This unique name is already taken", Signing.toast());
        // The refusal keeps step 1 on screen.
        assertTrue(Signing.shown(screen) instanceof SignUpStep1Fragment);
    }

    @Test
    public void aWrongSmsCodeRegistersNothing() {
        Activity screen = Signing.fillStep1("bea.lee@example.com");
        Signing.tap(screen, R.id.bottom_button);
        AppRunner.waitUntil("step 2", () -> Signing.shown(screen) instanceof SignUpStep2Fragment);

        // An empty step 2 is refused on the device with the generic toast.
        Signing.tap(screen, R.id.bottom_button);
        assertEquals("Please fill in every field correctly", Signing.toast());

        // Accepting the date dialog as it opens is enough for a valid birth date.
        Signing.tap(screen, R.id.date_of_birth_et);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Signing.tap(screen, R.id.gender_et);
        Signing.pick("Other");
        String code = mServer.getStore().sentCodes.get(SMS_TO);
        // Always a wrong code: if the real one is 123456, 654321 is typed, otherwise 123456.
        Signing.type(screen, R.id.sms_verification_et, code.equals("123456") ? "654321" : "123456");
        Signing.tap(screen, R.id.bottom_button);
        // The wrong code is refused by the server's code check, and that is the request the test
        // waits for.
        AppRunner.waitUntil("the answer", () -> Signing.count(mServer.getLog(), "POST /api/code-verification") == 1);
        AppRunner.settle();
        assertEquals("The verification code is wrong", Signing.toast());
        assertNull(mServer.getStore().userByName("bealee"));
        // After a refused code no account exists and no registration was sent.
        assertFalse(Signing.count(mServer.getLog(), "POST /api/register") > 0);
    }
}

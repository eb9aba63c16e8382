package com.valridor.ui.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.PushTokenHelper;
import com.valridor.model.PushToken;
import com.valridor.server.BackendServer;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.signing.signup1.SignUpStep1Fragment;
import com.valridor.ui.signing.signup2.SignUpStep2Fragment;
import com.valridor.ui.signing.signup3.SignUpStep3Fragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.List;

/** Small steps shared by the signing tests. */
public final class Signing {

    public static final String DEVICE_ID = "device-7";

    private Signing() {
    }

    /** Launches the launcher activity and follows it, after its log-in request when it sends one. */
    static Activity launch() {
        Activity start = Robolectric.buildActivity(AutoLoginActivity.class).setup().get();
        AppRunner.waitUntil("the start to open a screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        return AppRunner.settleOn(start);
    }

    /**
     * Taps a view of the screen. ButterKnife ignores a tap until the main looper has run the
     * re-enabling of the tap before, as a person's taps are apart in time.
     */
    static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the drop-down list shown last, by its text, as a person taps it. */
    static void pick(String item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No " + item + " in the list");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    static Fragment shown(Activity screen) {
        return ((SignInActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** From the start to a filled-in step 1 with the terms read and accepted. */
    static Activity fillStep1(String email) {
        Activity screen = launch();
        tap(screen, R.id.bottom_button);
        assertTrue(shown(screen) instanceof SignUpStep1Fragment);

        type(screen, R.id.email_ti, email);
        tap(screen, R.id.phone_code_et);
        pick("United Kingdom");
        type(screen, R.id.phoneNumber_ti, "07700900456");
        type(screen, R.id.firstNameTI, "Bea");
        type(screen, R.id.lastNameTI, "Lee");
        type(screen, R.id.passwordTI, "password12");
        type(screen, R.id.confirmPasswordTI, "password12");
        List<String> typed = AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container));

        tap(screen, R.id.terms_second_text);
        assertTrue(shown(screen) instanceof SignUpStep3Fragment);
        assertTrue(AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container))
                .contains("I have read and accept the terms of service"));
        tap(screen, R.id.acceptCheckedTextView);
        assertTrue(SharedPrefHelper.getBoolSharedPref(screen, SharedPrefHelper.SP_TERMS_OF_SERVICE, false));
        assertTrue(shown(screen) instanceof SignUpStep1Fragment);
        // Back from the terms, the typed fields are as they were.
        assertEquals(typed, AppRunner.visibleTexts(screen.findViewById(R.id.fragment_container)));
        tap(screen, R.id.custom_checkbox_terms);
        return screen;
    }

    /** Sends step 1 and fills step 2 (a birth date, a gender, the SMS code sent) up to Sign up. */
    static void fillStep2(Activity screen, BackendServer server, String smsTo) {
        tap(screen, R.id.bottom_button);
        AppRunner.waitUntil("step 2", () -> shown(screen) instanceof SignUpStep2Fragment);
        tap(screen, R.id.date_of_birth_et);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(screen, R.id.gender_et);
        pick("Other");
        type(screen, R.id.sms_verification_et, server.getStore().sentCodes.get(smsTo));
    }

    /** Types into a TextInputLayout (or a plain text field) of the screen. */
    static void type(Activity screen, int id, String text) {
        Object view = screen.findViewById(id);
        TextView field = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view;
        field.setText(text);
    }

    static String error(Activity screen, int id) {
        TextInputLayout layout = screen.findViewById(id);
        return layout.isErrorEnabled() && layout.getError() != null ? layout.getError().toString() : null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Firebase issues this app instance's token: it starts the token service so. */
    public static void issuePushToken() {
        Robolectric.buildService(PushTokenHelper.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
    }

    /**
     * The app as a new process on a device finds it. Robolectric keeps the app's statics from one
     * test to the next: the HomeMainFragment cached in a static (still on the last test's home
     * screen), the default EventBus with the last test's subscribers, ButterKnife's tap guard, and
     * the in-process Realm with the last test's push token. The device has an ANDROID_ID
     * (Robolectric gives none).
     */
    public static void freshProcess(Context context) throws ReflectiveOperationException {
        AppRunner.clearAppStatics();
        Field tapGuard = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        tapGuard.setAccessible(true);
        tapGuard.set(null, true);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(PushToken.class));
        realm.close();
    }

    /** The rows of the UserToken table, or null when the table does not exist. */
    static String storedSessionToken(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(LoginStateHelper.USER_TOKEN_DATABASE, Context.MODE_PRIVATE, null);
        try (Cursor cursor = db.rawQuery("SELECT token FROM UserToken", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } catch (android.database.sqlite.SQLiteException noTable) {
            return null;
        } finally {
            db.close();
        }
    }

    static long count(java.util.List<String> log, String request) {
        return log.stream().filter(line -> line.startsWith(request)).count();
    }
}

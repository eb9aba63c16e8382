package com.valridor.ui.signing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TutorialHelper;
import com.valridor.model.PushToken;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.home.HomeMainFragment;

import io.realm.Realm;

/**
 * <h1>LoginStateHelper</h1>
 * <p>
 * Keeps what a successful log-in or sign-up leaves behind, in the places the rest of the app reads
 * it: the SQLite table UserToken (push messages are shown only while it holds a token), and the
 * preferences "token", "username" (with its '@' prefix, as AutoLoginActivity expects), "password"
 * and "logged_in_state". Also reads the device id and the stored push token sent with a log-in.
 */
public class LoginStateHelper {

    /**
     * Name of both the database and its one table.
     */
    public static final String USER_TOKEN_DATABASE = "UserToken";

    private LoginStateHelper() {

    }

    /**
     * Stores the session token and the credentials it was obtained with. A null unique name or
     * password (a Facebook log-in has neither) leaves the stored one unchanged.
     *
     * @param uniqueName the unique name without its '@' prefix
     */
    public static void saveLoginState(Context context, String token, String uniqueName, String password) {
        SQLiteDatabase db = context.openOrCreateDatabase(USER_TOKEN_DATABASE, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS UserToken (token TEXT);");
        // Only one session is kept: the first row is the one NotificationsMessageHelper reads.
        db.execSQL("DELETE FROM UserToken;");
        db.execSQL("INSERT INTO UserToken (token) VALUES (?);", new Object[]{token});
        db.close();

        SharedPrefHelper.addSharedPref(context, SharedPrefHelper.SP_TOKEN, token);
        if (uniqueName != null && !uniqueName.isEmpty()) {
            SharedPrefHelper.addSharedPref(context, SharedPrefHelper.SP_USERNAME, "@" + uniqueName);
        }
        if (password != null && !password.isEmpty()) {
            SharedPrefHelper.addSharedPref(context, SharedPrefHelper.SP_PASSWORD, password);
        }
        SharedPrefHelper.addBoolSharedPref(context, SharedPrefHelper.SP_IS_LOGGED_IN, true);
        // The server keeps which tutorials this user has already seen.
        TutorialHelper.getTutorialsStatus(SecurityHelper.encodeToken(token), context.getApplicationContext());
    }

    /**
     * Opens the home screen on its default tab and closes the signing screens.
     */
    public static void openHome(Activity activity) {
        HomeMainFragment.newInstance().setDefaultBottomMenuPosition();
        activity.startActivity(new Intent(activity, HomeMainActivity.class));
        activity.finish();
    }

    /**
     * The device id the server binds the push token to.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The push token last stored by the token service, or null when none has been stored yet.
     */
    public static String getPushToken(Context context) {
        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();
        PushToken pushToken = realm.where(PushToken.class).findFirst();
        String token = pushToken != null ? pushToken.getToken() : null;
        realm.close();
        return token;
    }
}

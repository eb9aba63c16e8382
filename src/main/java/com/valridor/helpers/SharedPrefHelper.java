/*
 * Stores and reads string and boolean preferences through SecurePrefManager under a fixed set of
 * key constants. Reads and writes are skipped when the context is null, and reads then return the
 * caller's default. The tutorial keys are not literals but the strings of
 * TutorialHelper.Tutorial_Type, so the same text serves as both enum value and preference key.
 */
package com.valridor.helpers;

import android.content.Context;

import com.prashantsolanki.secureprefmanager.SecurePrefManager;

/**
 * <h1>SharedPrefHelper</h1>
 * <p>
 * A utility class to simplify work with SharedPreferences data.
 * It uses SecurePrefManager.
 *
 */

public class SharedPrefHelper {
    /**
     * Keys must stay distinct from one another, since two constants with the same text would read
     * and write the same stored entry.
     */
    public static final String SP_TOKEN = "token";
    public static final String SP_NOTIFICATION_TOKEN = "notification_token";
    public static final String SP_FIRST_NAME = "first name";
    public static final String SP_SURNAME = "surname";
    public static final String SP_USERNAME = "username";
    public static final String SP_FB_ID = "facebook id";
    public static final String SP_MOBILE = "mobile";
    public static final String SP_CODE = "phone code";
    public static final String SP_BIRTHDATE = "birthdate";
    public static final String SP_GENDER = "gender";
    public static final String SP_EMAIL = "email";
    public static final String SP_PASSWORD = "password";
    public static final String SP_CONFIRMPASSWORD = "confirm password";
    public static final String SP_SMSCODE = "smscode";
    public static final String SP_REFFERAL = "refferal";
    public static final String SP_CATEGORY_ID = "category_id";
    public static final String SP_COUNTRY = "country";
    public static final String SP_IS_LOGGED_IN = "logged_in_state";
    public static final String SP_UNIQUENAME = "uniquename";
    public static final String SP_SAVE_DATA = "save data";
    public static final String SP_SAVE_DATA_P1 = "save data part 1";
    public static final String SP_SAVE_DATA_P2 = "save data part 2";
    public static final String SP_FEED_TYPE = "feed_type";
    /**
     * Changing a Tutorial_Type string changes this key, and flags saved under the old key are then
     * no longer found.
     */
    public static final String SP_TUTORIAL_APP_INIT = TutorialHelper.Tutorial_Type.APP_INSTALLATION.getType();
    public static final String SP_TUTORIAL_NEWSFEED = TutorialHelper.Tutorial_Type.NEWSFEED.getType();
    public static final String SP_TUTORIAL_WRITEPOST = TutorialHelper.Tutorial_Type.WRITE_POST.getType();
    public static final String SP_TUTORIAL_ADD_TAG = TutorialHelper.Tutorial_Type.ADD_TAG.getType();
    public static final String SP_TUTORIAL_ADDSUBTAG = TutorialHelper.Tutorial_Type.ADD_SUBTAG.getType();
    public static final String SP_TUTORIAL_FIRST_POST = TutorialHelper.Tutorial_Type.FIRST_POST.getType();
    public static final String SP_PHOTO = "photo";
    public static final String SP_NOTIFICATION_SOUND = "notification_sound";
    public static final String SP_TERMS_OF_SERVICE = "ToS accepted";

    public static void addSharedPref(Context context, String key, String value) {
        if (context != null) {
            SecurePrefManager.with(context).set(key).value(value).go();
        }
    }

    public static String getSharedPref(Context context, String key, String defaultValue) {
        if (context != null) {
            // An IllegalStateException from SecurePrefManager is printed and swallowed, and
            // execution falls through to return defaultValue, so callers cannot tell a failed read
            // from an absent key.
            try {
                return SecurePrefManager.with(context)
                        .get(key)
                        .defaultValue(defaultValue)
                        .go();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    /**
     * Unlike getSharedPref, this method does not catch IllegalStateException, so it reaches the
     * caller.
     */
    public static boolean getBoolSharedPref(Context context, String key, boolean defaultValue) {
        return context != null ? SecurePrefManager.with(context)
                .get(key)
                .defaultValue(defaultValue)
                .go() : defaultValue;
    }

    public static void addBoolSharedPref(Context context, String key, boolean value) {
        if (context != null) {
            SecurePrefManager.with(context).set(key).value(value).go();
        }
    }

    /**
     * Removes every preference stored through SecurePrefManager, including the token and the
     * tutorial flags; requires a non-null context.
     */
    public static void clearSharedPref(Context context) {
        SecurePrefManager.with(context).clear().confirm();
    }
}

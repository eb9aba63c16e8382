/*
 * Shows short or long toasts from text or string resources, and every overload ends in showToast
 * with a String message. The last toast created is kept in a static field so that cancelToast can
 * hide it.
 */
package com.valridor.helpers;

import android.content.Context;
import android.widget.Toast;

import com.valridor.R;

/**
 * <h1>ToastMessageHelper</h1>
 * <p>
 * A utility class to simplify work with toast messages on UI.
 *
 */
public class ToastMessageHelper {
    /**
     * Only the most recent toast is kept; showing a new one replaces this reference without
     * cancelling the previous toast.
     */
    private static Toast sToast;

    public static void showToast(Context context, String message, boolean isLongDuration) {
        if (context != null) {
            if (isLongDuration) {
                sToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            } else {
                sToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            }
            sToast.show();
        }
    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message, false);
    }

    /**
     * The null check must come before getString, which would otherwise throw on a null context.
     */
    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId), false);
        }
    }

    public static void showToast(Context context, int resId, boolean isLongDuration) {
        if (context != null) {
            showToast(context, context.getString(resId), isLongDuration);
        }
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    public static void showTagFollowUnfollowMessage(Context context, boolean isFollowed) {
        // A true flag selects the unfollow text and false selects the follow text.
        int messageId = isFollowed ? R.string.tag_unfollow_toast : R.string.tag_follow_toast;
        showShortToast(context, messageId);
    }

    public static void showCategoryFollowUnfollowMessage(Context context, boolean isFollowed) {
        int messageId = isFollowed ? R.string.category_unfollow_toast : R.string.category_follow_toast;
        showShortToast(context, messageId);
    }
}

/*
 * Shows the unread notification count as a badge on the fourth bottom navigation tab (index 3) and
 * passes the same count to the launcher icon badge.
 */
package com.valridor.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.valridor.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NewNotificationsIndicatorHelper {

    public static void setNotificationsValue(Context context, AHBottomNavigation homeNavigationMenu, int notificationsNumber) {
        AHNotification notification = new AHNotification();
        // A count of zero or less keeps the empty AHNotification, which clears the tab badge
        // rather than showing "0".
        if (notificationsNumber > 0) {
            notification = new AHNotification.Builder()
                    .setText(String.valueOf(notificationsNumber))
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.notificationsUnReadIndicatorButton))
                    .setTextColor(ContextCompat.getColor(context, R.color.notificationReadBackground))
                    .build();
        }
        homeNavigationMenu.setNotification(notification, 3);
        ShortcutBadger.applyCount(context, notificationsNumber);
    }

}

/*
 * Contract between the notifications screen and its presenter: the presenter loads paged
 * notifications and reports results, errors, end of list and read-state changes back through the
 * View callbacks.
 */
package com.valridor.ui.home.notifications;

import com.valridor.model.Notification;

import java.util.List;

public interface NotificationContract {
    interface View {
        void setPresenter(Presenter presenter);

        void onResponse(List<Notification> notificationList);

        void clearUnreadNotificationsIndicator();

        void setAllFeedsHasBeenLoaded(boolean bool);

        void onError(String errorMessage);

        void onFailure(String errorMessage);
        /**
         * position is the list index the presenter received with the selection event.
         */
        void markNotificationRead(int position);
    }

    interface Presenter {
        void subscribe(int currentPage);

        void unsubscribe();

        void updateCurrentPage(int currentPage);

        void loadNotifications();
    }
}

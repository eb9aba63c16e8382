/*
 * Loads pages of notifications from the notification API into the view. It also reacts to a
 * selected notification by marking it read on the server and opening the screen its destination
 * names. subscribe registers on the default EventBus and unsubscribe unregisters, so the event
 * handlers run only between the two calls, and isSubscribedToView makes page-load callbacks that
 * arrive after unsubscribe do nothing. mCurrentPage is shared by subscribe, updateCurrentPage and
 * loadNotifications, which fetches whatever page it holds. The token is read from shared
 * preferences and encoded once, in the constructor, then sent with every request.
 */
package com.valridor.ui.home.notifications;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.notification.NotificationApi;
import com.valridor.api.notification.NotificationResponse;
import com.valridor.eventbus.HomePageEvent;
import com.valridor.eventbus.NotificationSelectedEvent;
import com.valridor.eventbus.SwitchHomeTabEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Notification;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationPresenter implements NotificationContract.Presenter {

    public static final String TAG = NotificationPresenter.class.getSimpleName();

    /**
     * Page size sent to the API; a page with fewer results than this ends the list.
     */
    public static final int NUMBER_OF_NOTIFICATIONS_PER_PAGE = 10;
    private NotificationContract.View mView;
    private Context mContext;
    @NonNull
    private NotificationApi mNotificationApi;
    private String mToken;
    private boolean isSubscribedToView = false;
    /**
     * Stays 0 until subscribe or updateCurrentPage sets it; subscribe uses 0 to detect the first
     * load.
     */
    private int mCurrentPage = 0;

    public NotificationPresenter(Activity activity, NotificationContract.View view) {
        mView = view;
        mContext = activity;
        mNotificationApi = new ApiManager().getRetrofit().create(NotificationApi.class);
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.
                getSharedPref(mContext, "token", "token"));
    }

    /**
     * Runs on the main thread because every branch starts navigation or posts a UI event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationSelected(NotificationSelectedEvent event) {
        Notification tmpNotification = event.getNotification();
        // Only unread notifications hit the server; the event's position lets the view update that
        // row once the call succeeds.
        if (!tmpNotification.getReadStatus()) {
            markNotificationAsRead(tmpNotification.getTypeNotification(),
                    tmpNotification.getDestination(),
                    tmpNotification.getId(),
                    event.getPosition());
        }
        // The pattern matches anywhere in the destination and is checked before the switch, so
        // "hashtag", "pairedReview" or any value containing "tag" or "review" goes to the tag
        // page. Destinations matching neither the pattern nor a case open nothing.
        if (tmpNotification.getDestination()
                .matches(".*(tag|review|hashtag|pairedReview|linktag|pairedLinktag).*")) {
            showTag(tmpNotification);
        } else {
            switch (tmpNotification.getDestination()) {
                case "post":
                    showPost(tmpNotification);
                    break;
                case "channel":
                    showChannel();
                    break;
                case "myfeed":
                    showMyFeed();
                    break;
                case "user":
                    showUser(tmpNotification);
                    break;
                case "followers":
                    showFollowers(tmpNotification);
                    break;
                case "comments":
                    showComment(tmpNotification);
                    break;
                default:
                    break;
            }
        }
    }

    private void markNotificationAsRead(Integer type, String destination, @Nullable Integer destinationId, int position) {
        mNotificationApi.setNotificationRead(mToken, type, destination, destinationId).enqueue(
                new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call,
                                           Response<StatusResponse> response) {
                        if (response.isSuccessful()) {
                            mView.markNotificationRead(position);
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        // A failed read call is only logged; the view keeps showing the item as
                        // unread.
                        Log.e(TAG, call.toString());
                    }
                }
        );
    }

    private void showFollowers(Notification notification) {
        // The notification's contents are not used here.
        ScreenNavigationHelper.goToFollowsPage(mContext, FollowsListActivity.FOLLOWERS);
    }

    private void showUser(Notification notification) {
        // The notification id is passed as the user id.
        ScreenNavigationHelper.goToVinerPage(mContext, String.valueOf(notification.getId()));
    }

    private void showTag(Notification notification) {
        // The destination tells the tag page which kind of tag the id refers to.
        ScreenNavigationHelper.goToTagPage(mContext, String.valueOf(notification.getId()),
                notification.getDestination());
    }

    private void showComment(Notification notification) {
        // Uses the post id carried in the text URL, not the notification id.
        ScreenNavigationHelper.goToCommentsPage(mContext, notification.getTextUrl().getPostId());
    }

    private void showChannel() {
    }

    private void showMyFeed() {
        // Switches the home page through EventBus instead of starting an activity.
        EventBus.getDefault().post(new HomePageEvent.HomePageChosen(1));
    }

    private void showPost(Notification notification) {
        ScreenNavigationHelper.goToPostPage(mContext, notification.getId(), ViewType.OriginPostViewType.FEED.value());
    }

    @Override
    public void subscribe(int currentPage) {
        // EventBus throws if this object is already registered, so each subscribe must be paired
        // with an unsubscribe.
        EventBus.getDefault().register(this);
        isSubscribedToView = true;
        // Fetches only on the first subscribe for page 1: with mCurrentPage 0 and currentPage 1,
        // page 0 is requested and mCurrentPage becomes 1, so later subscribe(1) calls skip the
        // fetch.
        if (mCurrentPage == 0 && currentPage == 1) {
            getNotifications(mToken, mCurrentPage);
        }
        mCurrentPage = currentPage;
    }

    @Override
    public void unsubscribe() {
        isSubscribedToView = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateCurrentPage(int currentPage) {
        // Only stores the page; nothing is fetched until loadNotifications.
        mCurrentPage = currentPage;
    }

    @Override
    public void loadNotifications() {
        getNotifications(mToken, mCurrentPage);
    }

    @Subscribe
    public void onEvent(SwitchHomeTabEvent switchTabEvent) {
        // Casts mContext, so the constructor's Activity must be a FragmentActivity or this throws
        // ClassCastException. The selected tab is inserted at index 0 of each visible
        // HomeMainFragment.
        List<Fragment> fragments = FragmentHelper.getVisibleFragments(((FragmentActivity) mContext).getSupportFragmentManager());
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeMainFragment) {
                ((HomeMainFragment) fragment).insertNestedPage(switchTabEvent.getTab(), 0);
            }
        }
    }

    /**
     * The mToken parameter shadows the field; callers pass the field's value.
     */
    private void getNotifications(final String mToken, int currentPage) {
        mNotificationApi.getNotifications(mToken, currentPage,
                NUMBER_OF_NOTIFICATIONS_PER_PAGE).enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                // Drops any response that arrives after unsubscribe, so a detached view is not
                // updated.
                if (isSubscribedToView) {
                    if (response.isSuccessful()) {
                        List<Notification> mNotificationsList = response.body().getResults();
                        mView.onResponse(mNotificationsList);
                        // The unread indicator is cleared after every successful page, not just
                        // the first.
                        mView.clearUnreadNotificationsIndicator();
                        // Example: 7 results is fewer than 10, so the list is marked complete. A
                        // full page of exactly 10 leaves loading open even if the next page is
                        // empty.
                        if (mNotificationsList.size() < NUMBER_OF_NOTIFICATIONS_PER_PAGE) {
                            mView.setAllFeedsHasBeenLoaded(true);
                        }
                    } else {
                        // A non-2xx response goes to onError; a network failure goes to onFailure
                        // below. Both pass the same message.
                        mView.onError(mContext.getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                if (isSubscribedToView) {
                    mView.onFailure(mContext.getString(R.string.something_went_wrong));
                }
            }
        });
    }
}

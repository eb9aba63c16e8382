package com.valridor.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.R;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.feed.newsfeed.AllOfJabaFragment;
import com.valridor.ui.home.feed.newsfeed.CategoryFragment;
import com.valridor.ui.home.feed.newsfeed.NewsfeedFragment;
import com.valridor.ui.home.menu_categories.MenuCategoriesFragment;
import com.valridor.ui.home.notifications.NotificationFragment;
import com.valridor.ui.home.profile_details.ProfileDetailsFragment;
import com.valridor.ui.home.search.SearchFragment;

/**
 * Maps bottom tab positions to nested pages and handles tab clicks. Position 1 is the feed, 2
 * search, 3 notifications and 4 profile; any other value opens categories.
 */
public class HomeMainPresenter implements HomeMainContract.Presenter, AHBottomNavigation.OnTabSelectedListener {
    private HomeMainContract.View mView;

    private int mCurrentlySelectedTab;
    private Context mContext;
    private Bundle mArgs;
    private boolean mIsUserLoggedIn;
    /**
     * Static, so the last category id is shared across presenter instances and reused on later tab
     * clicks.
     */
    private static int mCategoryId;
    private ViewType.FeedType feedType;

    public HomeMainPresenter(@NonNull HomeMainContract.View view, Bundle args, Context context) {
        mCurrentlySelectedTab = 0;
        mView = view;
        mArgs = args;
        // Login state is read once, at construction. Later changes are not seen until a new
        // presenter is created.
        mIsUserLoggedIn = SharedPrefHelper.getBoolSharedPref(context, "logged_in_state", false);
        mContext = context;
    }

    @Override
    public void subscribe(HomeMainActivity homeMainFragment) {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Method for inserting nested pages based on clicked bottom navigation menu option
     * @param position - position clicked in bottom navigation view
     * @param categoryId - category id from which will be loaded posts
     * @param isHardReplace - true if we need to replace nested fragment, e.g  if category or newsfeed
     *                      fragment was opened and user pressed again the same item, here we need
     *                      total replace with hard replace
     * @return if nested fragment was added true will be returned, otherwise false
     */
    @Override
    public boolean insertNestedPage(int position, int categoryId, boolean isHardReplace) {
        // Category and position are recorded before the switch. When the profile tab is refused
        // below, the previous tab is restored.
        mCategoryId = categoryId;
        int previousTab = mCurrentlySelectedTab;
        mView.setAddedContent(position);
        boolean isAdded;
        mCurrentlySelectedTab = position;

        //check which option was clicked
        switch (position) {
            case 1: //newsfeed
                openFeed(categoryId, isHardReplace);
                isAdded = true;
                break;
            case 2: //search
                mView.setNestedPage(SearchFragment.newInstance(), SearchFragment.TAG, isHardReplace);
                isAdded = true;
                break;
            case 3: //notifications
                mView.setNestedPage(NotificationFragment.newInstance(), NotificationFragment.TAG, isHardReplace);
                isAdded = true;
                break;
            case 4: //profile
                if (mIsUserLoggedIn) {
                    mView.setNestedPage(ProfileDetailsFragment.newInstance(), ProfileDetailsFragment.TAG_FRAGMENT_PROFILE_DETAILS, isHardReplace);
                    isAdded = true;
                } else {
                    // Without a login, the profile page is not shown and the call returns false.
                    isAdded = false;
                    mCurrentlySelectedTab = previousTab;
                    mView.setAddedContent(previousTab);
                    ToastMessageHelper.showShortToast(mContext, R.string.user_without_account);
                }

                break;
            default: //else open categories
                mView.setNestedPage(MenuCategoriesFragment.newInstance(), MenuCategoriesFragment.TAG_FRAGMENT_MENU_CATEGORIES, isHardReplace);
                isAdded = true;
                break;
        }

        return isAdded;
    }

    private void openFeed(int categoryId, boolean isHardReplace) {
        // The feed type stored in shared preferences chooses which feed fragment opens. Unknown
        // values fall back to the newsfeed.
        String currentFeedType = SharedPrefHelper.getSharedPref(mContext, "feed_type", mContext.getString(R.string.newsfeed));
        switch (currentFeedType) {
            case "newsfeed":
                mView.setNestedPage(NewsfeedFragment.newInstance(mArgs, mIsUserLoggedIn, categoryId), NewsfeedFragment.TAG_FRAGMENT_NEWSFEED, isHardReplace);
                break;
            case "all_of_sv":
                mView.setNestedPage(AllOfJabaFragment.newInstance(mArgs, mIsUserLoggedIn), AllOfJabaFragment.TAG_FRAGMENT_NEWSFEED, isHardReplace);
                break;
            case "category":
                mView.setNestedPage(CategoryFragment.newInstance(mArgs, mIsUserLoggedIn, categoryId), CategoryFragment.TAG_FRAGMENT_NEWSFEED, isHardReplace);
                break;
            default:
                mView.setNestedPage(NewsfeedFragment.newInstance(mArgs, mIsUserLoggedIn, categoryId), NewsfeedFragment.TAG_FRAGMENT_NEWSFEED, isHardReplace);
        }
    }

    /**
     * Method for observing clicks in bottom navigation view.
     * @param position - position of the pressed option
     * @param wasSelected - true if the tab was already selected
     * @return - should open specified fragment if pressed or not
     */
    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        boolean isOpenedNestedFragment = true;
        boolean isHardReplace = false;

        // Tapping the current tab again does nothing, except for the feed (1) and notifications
        // (3), which reload.
        if (position == mCurrentlySelectedTab && position != 1 && position !=3) {
            isOpenedNestedFragment = false;
        } else {
            // Tapping the feed again forces a hard replace, so it is rebuilt from scratch.
            if (position == 1 && wasSelected) {
                isHardReplace = true;
            }

            // Reuses the last category id. The result is returned to the navigation and is false
            // when nothing was opened.
            isOpenedNestedFragment = insertNestedPage(position, mCategoryId, isHardReplace);
        }

        return isOpenedNestedFragment;
    }


}

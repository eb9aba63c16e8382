/*
 * Hosts the home screen: a bottom navigation bar whose taps go to HomeMainPresenter, which picks a
 * child fragment and calls back setAddedContent and setNestedPage to put it into the nested
 * container. The chosen tab index and a shared Bundle handed on to the feed fragments are packed
 * into one state Bundle. That Bundle is written on instance save and on view destruction, and read
 * back in onCreate. EventBus events switch tabs from elsewhere and update the notification badge,
 * and they arrive only between onStart and onStop.
 */
package com.valridor.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.valridor.R;
import com.valridor.eventbus.HomePageEvent;
import com.valridor.eventbus.NewUnreadNotificationCountEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.NewNotificationsIndicatorHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.home.feed.newsfeed.NewsfeedFragment;
import com.valridor.ui.home.menu_categories.MenuCategoriesFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMainFragment extends Fragment implements HomeMainContract.View {
    /**
     * Keys inside the fragment's own state Bundle; that Bundle is itself stored under
     * HOME_MAIN_FRAGMENT_STATE_KEY in the saved instance state and in the arguments.
     */
    private static final String ADDED_CONTENT_KEY = "AddedContentKey";
    private static final String WAS_ALREADY_ADDED_NESTED_CONTENT_STATE_KEY = "WasAlreadyAddedNestedContent";
    private static final String COMMON_NESTED_FRAGMENTS_STATE_KEY = "CommonNestedFragmentState";
    private static final String HOME_MAIN_FRAGMENT_STATE_KEY = "HomeMainFragmentState";
    /**
     * Index 1 is the feed case in HomeMainPresenter.insertNestedPage, so a fresh or reset view
     * opens the feed.
     */
    private static final int DEFAULT_SELECTED_BOTTOM_OPTION = 1;

    public static final String TAG_FRAGMENT_HOME_MAIN = HomeMainFragment.class.getSimpleName();
    @BindView(R.id.bottom_navigation) AHBottomNavigation mAhBottomNavigation;

    /**
     * Returned by newInstance and overwritten in every onCreate, so newInstance hands out the last
     * created instance rather than a new one each time.
     */
    private static HomeMainFragment sInstance;


    private HomeMainPresenter mPresenter;
    /**
     * True once a tab has been chosen; saveOwnState always stores true, so restored state skips
     * the default-tab branch in onCreateView.
     */
    private boolean mWasAddedContent;
    /**
     * Set by onSaveInstanceState so the following onDestroyView keeps the current tab instead of
     * resetting it to the default.
     */
    private boolean isSavedInstanceState = false;

    private Bundle mFragmentState;
    /**
     * Handed to each new presenter, which passes it to the feed fragments it creates; kept across
     * recreation inside the saved state.
     */
    private Bundle mCommonNestedBundleArgs;
    /**
     * Bottom menu index of the page on show; the presenter updates it through setAddedContent.
     */
    private int mAddedContent = 0;

    public static HomeMainFragment newInstance() {
        if (sInstance == null) {
            sInstance = new HomeMainFragment();
        }

        return sInstance;
    }

    //-------------------------------------------------------------------------------------------
    // Lifecycle methods
    //-------------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        sInstance = this;
        try {
            super.onCreate(savedInstanceState);

            // A new argument Bundle is made only when no state Bundle is held; otherwise the
            // restored or still held one is kept.
            if (!restoreStateFromArgs(savedInstanceState)) {
                mCommonNestedBundleArgs = new Bundle();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
        ButterKnife.bind(this, rootView);

        // A new presenter is built for each view, so its own selected-tab tracking starts again at
        // 0; it shares the argument Bundle object with this fragment.
        mPresenter = new HomeMainPresenter(this, mCommonNestedBundleArgs, getContext());
        mAhBottomNavigation.setDefaultBackgroundColor(Color.parseColor("#FEFEFE"));
        mAhBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE);
        // Tab taps go straight to HomeMainPresenter.onTabSelected, which decides whether a nested
        // page is swapped.
        mAhBottomNavigation.setOnTabSelectedListener(mPresenter);
        mAhBottomNavigation.setAccentColor(ContextCompat.getColor(getContext(), R.color.colorIconPrimary));
        mAhBottomNavigation.setInactiveColor(ContextCompat.getColor(getContext(), R.color.colorIconAccent));
        final AHBottomNavigationAdapter navigationAdapter = new AHBottomNavigationAdapter(getActivity(), R.menu.newsfeed_bottom_menu);
        navigationAdapter.setupWithBottomNavigation(mAhBottomNavigation);
        // The first view selects the default tab. Later views reuse the kept index: for example 3
        // after recreation on notifications, or 1 after a teardown without a state save.
        if (!mWasAddedContent) {
            mAddedContent = DEFAULT_SELECTED_BOTTOM_OPTION;
            mAhBottomNavigation.setCurrentItem(mAddedContent);
            mWasAddedContent = true;
        } else {
            mAhBottomNavigation.setCurrentItem(mAddedContent);
        }

        // Loads the page for the chosen tab as a hard replace, with category 0.
        mPresenter.insertNestedPage(mAddedContent, 0, true);


        return rootView;
    }

    public AHBottomNavigation getHomeNavigation() {
        return mAhBottomNavigation;
    }

    /**
     * Selects the given bottom navigation position and loads its nested fragment.
     * @param position - position of created nested fragment
     * @param categoryId - category id from which will be loaded posts
     */
    public void insertNestedPage(int position, int categoryId) {
        // The false argument keeps the bar's tab listener from firing, so the presenter is run
        // once, by the explicit call below.
        mAddedContent = position;
        mAhBottomNavigation.setCurrentItem(mAddedContent, false);
        mPresenter.insertNestedPage(position, categoryId, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State goes into the arguments here and into outState below, so it is held in both
        // places.
        saveStateToArgs();
        isSavedInstanceState = true;

        if (mFragmentState != null) {
            outState.putBundle(HOME_MAIN_FRAGMENT_STATE_KEY, mFragmentState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Without a preceding state save, for example when only the view is torn down, the tab
        // falls back to 1. After a save the flag is cleared for the next cycle.
        if (!isSavedInstanceState) {
            mAddedContent = DEFAULT_SELECTED_BOTTOM_OPTION;
        } else {
            isSavedInstanceState = false;
        }
        saveStateToArgs();
    }

    @Override
    public void setNestedPage(Fragment page, String tag, boolean isHardReplace) {
        // A page that is already added to the child manager is left as it is.
        if (!page.isAdded()) {
            if (isHardReplace) {
                // A hard replace swaps whatever is in the container for this page.
                getChildFragmentManager().beginTransaction().replace(R.id.nestedContainer, page, tag).commit();
            } else if (page instanceof NewsfeedFragment) {
                Fragment newsfeedFragment = getChildFragmentManager().findFragmentByTag(tag);
                if (newsfeedFragment != null) {
                    removeAllFragments(tag);

                    getChildFragmentManager().beginTransaction().show(newsfeedFragment).commit();
                } else {
                    getChildFragmentManager().beginTransaction().replace(R.id.nestedContainer, page, tag).commit();
                }
            } else {
                // Soft switch to a non-feed page: every child except the main feed is dropped, the
                // feed is hidden rather than removed, and the new page is added over it. Each step
                // is its own queued commit.
                removeAllFragments(NewsfeedFragment.TAG_FRAGMENT_NEWSFEED);
                Fragment newsfeedFragment = getChildFragmentManager().findFragmentByTag(NewsfeedFragment.TAG_FRAGMENT_NEWSFEED);
                // After a hard replace to another page there is no feed left to hide.
                if (newsfeedFragment != null) {
                    getChildFragmentManager().beginTransaction().hide(newsfeedFragment).commit();
                }

                getChildFragmentManager().beginTransaction().add(R.id.nestedContainer, page, tag).commit();
            }
        }
    }

    /**
     * Removes each child whose tag differs from the given one, with one commit per fragment;
     * untagged children are removed as well.
     */
    private void removeAllFragments(String tag) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && !tag.equals(fragment.getTag())) {
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    @Override
    public void setAddedContent(int position) {
        // The presenter calls this before switching, and again with the previous tab when it
        // refuses the profile tab.
        mAddedContent = position;
    }

    @Override
    public void setDefaultBottomMenuPosition() {
        // Makes the next onCreateView on this instance select the default tab; saved state always
        // stores true, so a restored instance does not see this reset.
        mWasAddedContent = false;
    }

    //-------------------------------------------------------------------------------------------
    // Own private methods
    //-------------------------------------------------------------------------------------------

    private boolean restoreStateFromArgs(Bundle savedInstanceState) {
        // Reads only the saved instance state. It also returns true when an earlier save on this
        // instance left mFragmentState set, and then keeps the current fields.
        if (savedInstanceState != null && savedInstanceState.containsKey(HOME_MAIN_FRAGMENT_STATE_KEY)) {
            mFragmentState = savedInstanceState.getBundle(HOME_MAIN_FRAGMENT_STATE_KEY);
            if (mFragmentState != null) {
                restoreOwnState();
            }
        }
        return mFragmentState != null;
    }

    private void saveStateToArgs() {
        mFragmentState = saveOwnState();
        // Arguments are written only when the fragment was given an arguments Bundle.
        if (mFragmentState != null && getArguments() != null) {
            getArguments().putBundle(HOME_MAIN_FRAGMENT_STATE_KEY, mFragmentState);
        }
    }

    private void restoreOwnState() {
        mCommonNestedBundleArgs = mFragmentState.getBundle(COMMON_NESTED_FRAGMENTS_STATE_KEY);
        mWasAddedContent = mFragmentState.getBoolean(WAS_ALREADY_ADDED_NESTED_CONTENT_STATE_KEY);
        // A missing value falls back to tab 1.
        mAddedContent = mFragmentState.getInt(ADDED_CONTENT_KEY, DEFAULT_SELECTED_BOTTOM_OPTION);
    }

    private Bundle saveOwnState() {
        Bundle state = new Bundle();
        state.putBundle(COMMON_NESTED_FRAGMENTS_STATE_KEY, mCommonNestedBundleArgs);
        state.putBoolean(WAS_ALREADY_ADDED_NESTED_CONTENT_STATE_KEY, true);
        state.putInt(ADDED_CONTENT_KEY, mAddedContent);

        return state;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a visible MenuCategoriesFragment child receives the result.
        if (FragmentHelper.getVisibleFragment(getChildFragmentManager()) instanceof MenuCategoriesFragment) {
            FragmentHelper.getVisibleFragment(getChildFragmentManager()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Method to hide or show navigation bar.
     * @param show - true to show navigation bar, false to hide it.
     */
    public void showNavBar(boolean show) {
        if (show) {
            mAhBottomNavigation.restoreBottomNavigation();
        } else {
            mAhBottomNavigation.hideBottomNavigation();
        }
    }


    public AHBottomNavigation getNavBar() {
        return mAhBottomNavigation;
    }

    public boolean isNavBarHidden() {
        return mAhBottomNavigation.isHidden();
    }

    //-------------------------------------------------------------------------------------------
    // Event methods
    //-------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeNestedPageChosenEvent(HomePageEvent.HomePageChosen event) {
        // The feed_type preference is what HomeMainPresenter.openFeed reads to pick the feed
        // fragment, so it is reset to the newsfeed string first.
        if (getActivity() != null) {
            SharedPrefHelper.addSharedPref(getActivity(), "feed_type", getString(R.string.newsfeed));
        }

        // The bar is moved without its listener, and then the page is loaded as a hard replace
        // with category 0.
        mAhBottomNavigation.setCurrentItem(event.getPosition(), false);

        mPresenter.insertNestedPage(event.getPosition(), 0, true);
    }

    /**
     * Method will be called when new unread notification count is received.
     * @param event {@link NewUnreadNotificationCountEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUnreadNotificationEvent(NewUnreadNotificationCountEvent event) {
        // Skipped while the fragment is detached; otherwise the count is handed, together with the
        // bar, to the indicator helper.
        if (getContext() != null) {
            NewNotificationsIndicatorHelper.setNotificationsValue(getActivity(), mAhBottomNavigation, event.getCount());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the event handlers run only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}

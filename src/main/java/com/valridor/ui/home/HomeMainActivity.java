package com.valridor.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valridor.R;
import com.valridor.eventbus.SwitchHomeTabEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the single HomeMainFragment, which holds the bottom navigation and every home tab. The
 * activity is reopened with CLEAR_TOP from posts, all-posts and search results, so it also
 * switches the home tab when a SwitchHomeTabEvent arrives while it is resumed.
 */
public class HomeMainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);

        // After recreation the fragment manager restores the home fragment itself, so it is added
        // only when none is there yet.
        if (getSupportFragmentManager().findFragmentByTag(HomeMainFragment.TAG_FRAGMENT_HOME_MAIN) == null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(),
                    HomeMainFragment.newInstance(),
                    HomeMainFragment.TAG_FRAGMENT_HOME_MAIN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Results of activities started through getActivity().startActivityForResult (the gallery and
     * camera chooser's CAMERA_REQUEST_CODE and GALLERY_REQUEST_CODE) reach the activity only, so
     * they are handed to the home fragment, which passes them on to a visible categories menu.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        HomeMainFragment homeMainFragment = getHomeMainFragment();
        if (homeMainFragment != null) {
            homeMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the requested home tab. The category comes from the "category_id" preference, which
     * the sender writes together with "feed_type" before it reopens this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchHomeTabEvent(SwitchHomeTabEvent event) {
        HomeMainFragment homeMainFragment = getHomeMainFragment();
        if (homeMainFragment != null && homeMainFragment.getView() != null) {
            homeMainFragment.insertNestedPage(event.getTab(), getCategoryId());
        }
    }

    private HomeMainFragment getHomeMainFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeMainFragment.TAG_FRAGMENT_HOME_MAIN);
        return fragment instanceof HomeMainFragment ? (HomeMainFragment) fragment : null;
    }

    private int getCategoryId() {
        try {
            return Integer.valueOf(SharedPrefHelper.getSharedPref(this, SharedPrefHelper.SP_CATEGORY_ID, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

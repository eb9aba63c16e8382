package com.valridor.ui.my_profile.profile_settings;

import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BottomButtonActivity;

/**
 * Hosts the profile settings list and the screens opened from it (e-mail, mobile, password, block
 * list, deactivation). Each screen sets the toolbar title and the bottom button label when its
 * view is created; the bottom button posts UpdateProfileDataEvent, which the presenter of the
 * screen currently shown acts on.
 */
public class ProfileSettingsActivity extends BottomButtonActivity {

    @Override
    protected Object bottomButtonEvent() {
        return new UpdateProfileDataEvent();
    }

    @Override
    protected void addFirstFragment() {
        FragmentHelper.addFirstFragment(getSupportFragmentManager(), new ProfileSettingsFragment(),
                ProfileSettingsFragment.TAG_FRAGMENT_PROFILE_SETTINGS);
    }

    public void setUpButtonColour(@ColorRes int colourId) {
        mBottomButtonTV.setBackgroundColor(ContextCompat.getColor(this, colourId));
    }

    /**
     * Shows a sub-screen in place of the current one, on the back stack, so back (and a screen's
     * own onBackPressed after saving) returns to the settings list.
     */
    public void openFragment(Fragment fragment, String tag) {
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, tag);
    }
}

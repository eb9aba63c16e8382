package com.valridor.ui.my_profile.profile_settings;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the profile settings list and the screens opened from it (e-mail, mobile, password, block
 * list, deactivation). Each screen sets the toolbar title and the bottom button label when its
 * view is created; the bottom button posts UpdateProfileDataEvent, which the presenter of the
 * screen currently shown acts on.
 */
public class ProfileSettingsActivity extends BaseActivity {

    private TextView mToolbarTitleTV;
    private TextView mBottomButtonTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_button);

        mToolbarTitleTV = findViewById(R.id.toolbar_title);
        mBottomButtonTV = findViewById(R.id.bottom_button);
        findViewById(R.id.backArrowButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideKeyboard(getCurrentFocus(), ProfileSettingsActivity.this);
                onBackPressed();
            }
        });
        mBottomButtonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted on the default EventBus, where the settings presenters subscribe.
                EventBus.getDefault().post(new UpdateProfileDataEvent());
            }
        });

        // After recreation the fragment manager restores the shown screen and its back stack.
        if (savedInstanceState == null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), new ProfileSettingsFragment(),
                    ProfileSettingsFragment.TAG_FRAGMENT_PROFILE_SETTINGS);
        }
    }

    /**
     * Called by each hosted screen from onCreateView, so the toolbar and button also match the
     * screen shown again after back.
     */
    public void setUpView(String title, String bottomButtonLabel) {
        mToolbarTitleTV.setText(title);
        mBottomButtonTV.setText(bottomButtonLabel);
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

/*
 * Shows the contact form fragment in R.id.fragment_container, sets the toolbar title and the
 * bottom button text, and passes bottom button taps on to the form's onSendButtonClick. The back
 * arrow hides the keyboard and then behaves like the system back.
 */
package com.valridor.ui.my_vine.contact_us;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;

/**
 * Hosts the contact form; its bottom button sends the form.
 */
public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.signInScrollView)
    ScrollView mScrollView;
    @BindView(R.id.toolbar_title)
    TextView mTitleTextView;
    @BindView(R.id.bottom_button)
    TextView mBottomButtonTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);

        mTitleTextView.setText(R.string.contact_us_title);
        mBottomButtonTV.setText(R.string.contact_us_send);

        // After recreation the fragment manager restores the form.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only when the container is empty, so a recreated activity does not add a second form on
        // top of the restored one.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentHelper.setFragment(fragmentManager, new ContactUsFragment(), ContactUsFragment.TAG_FRAGMENT_CONTACT_US);
        }
    }

    @OnClick(R.id.bottom_button)
    public void onBottomButtonClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // instanceof is false for null too, so a tap with no fragment in the container does
        // nothing.
        if (fragment instanceof ContactUsFragment) {
            ((ContactUsFragment) fragment).onSendButtonClick();
        }
    }

    @OnClick(R.id.backArrowButton)
    public void onBackArrowClick() {
        // The keyboard is hidden first, using the focused view, before the activity is left.
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        onBackPressed();
    }
}

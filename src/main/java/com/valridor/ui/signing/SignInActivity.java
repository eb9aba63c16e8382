package com.valridor.ui.signing;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.signing.login.LoginFragment;
import com.valridor.ui.signing.signup1.SignUpStep1Fragment;
import com.valridor.ui.signing.signup2.SignUpStep2Fragment;

/**
 * Hosts the signing screens (log-in, sign-up, password reset) in one fragment container, under a
 * toolbar with a back arrow and above one bottom button. Each signing fragment sets the toolbar and
 * the bottom button up for itself through {@link BaseViewSigning#setUpView} whenever it resumes;
 * the bottom button's tap goes to the fragment shown.
 */
public class SignInActivity extends BaseActivity {

    public static final String TAG = SignInActivity.class.getSimpleName();

    @BindView(R.id.bottom_button)
    TextView mBottomButtonTV;
    @BindView(R.id.toolbar)
    ConstraintLayout mToolbar;
    @BindView(R.id.signInScrollView)
    ScrollView mScrollView;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);

        // Registered before the first fragment is added, so the log-in screen is set up as well.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof BaseViewSigning) {
                    ((BaseViewSigning) f).setUpView(SignInActivity.this);
                }
            }
        }, false);

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), new LoginFragment(), LoginFragment.TAG_FRAGMENT_LOGIN);
        }
    }

    @OnClick(R.id.bottom_button)
    public void onBottomButtonClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof LoginFragment) {
            // From the log-in screen the bottom button starts a sign-up.
            ((LoginFragment) fragment).goNext();
        } else if (fragment instanceof SignUpStep1Fragment) {
            SignUpStep1Fragment signUpStep1Fragment = (SignUpStep1Fragment) fragment;
            if (signUpStep1Fragment.checkNotNull()) {
                signUpStep1Fragment.sendVerification();
            } else {
                showToast(getString(R.string.signup_fill_in_all_fields), false);
            }
        } else if (fragment instanceof SignUpStep2Fragment) {
            SignUpStep2Fragment signUpStep2Fragment = (SignUpStep2Fragment) fragment;
            if (signUpStep2Fragment.checkNotNull()) {
                signUpStep2Fragment.sendCodeVerification();
            } else {
                showToast(getString(R.string.signup_fill_in_all_fields), false);
            }
        }
    }

    @OnClick(R.id.backArrowButton)
    public void onBackArrowClick() {
        KeyboardHelper.hideKeyboard(mFragmentContainer, this);
        onBackPressed();
    }

    public void setBottomButtonVisibility(boolean isVisible) {
        mBottomButtonTV.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setBottomButtonText(String text) {
        mBottomButtonTV.setText(text);
    }

    public void setToolbarVisibility(boolean isVisible) {
        mToolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Scrolls the form down by the given number of pixels, so a focused field is not hidden under
     * the keyboard.
     */
    public void scrollBy(int y) {
        mScrollView.smoothScrollBy(0, y);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop activities and Facebook's log-in activity report here. Every fragment receives
        // every result and filters on requestCode itself (the log-in fragment hands its results to
        // Facebook's CallbackManager).
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

/*
 * Shows the terms of service bundled with the app in a WebView, with a checkable accept control
 * whose state is stored as the terms-accepted preference; checking it pops this screen off the
 * back stack. It is also the view of SignUpStep3Presenter. It hands the presenter the hosting
 * SignInActivity between onResume and onPause. It disables the accept control while a registration
 * runs and re-enables it when the registration-failed screen replaces it. On success it stores the
 * login state and opens home.
 */
package com.valridor.ui.signing.signup3;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.signing.LoginStateHelper;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.registerfailed.RegistrationFailedFragment;

/**
 * The terms of service, opened from the terms link of the first sign-up step. Accepting them is
 * remembered in the preferences ("ToS accepted") and leads back to the sign-up.
 */
public class SignUpStep3Fragment extends Fragment implements SignUpStep3Contract.View {

    /**
     * Tag for recognizing fragment
     */
    public static final String TAG_FRAGMENT_REGISTER3 = SignUpStep3Fragment.class.getSimpleName();

    @BindView(R.id.termsAgreementWebView)
    WebView mAgreementWebView;
    /**
     * Its checked state mirrors the terms-accepted preference, which is read when the view is
     * created and written on each tap.
     */
    @BindView(R.id.acceptCheckedTextView)
    CheckedTextView mAccepptButton;

    private SignUpStep3Contract.Presenter mPresenter;

    public SignUpStep3Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_s3, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is made each time the view is created, keeping this fragment as its
        // view.
        mPresenter = new SignUpStep3Presenter(this);
        setUpWebview();
        // Restores the earlier choice, so coming back shows the terms as already accepted; it is
        // false when the preference was never set.
        mAccepptButton.setChecked(SharedPrefHelper.getBoolSharedPref(getActivity(), SharedPrefHelper.SP_TERMS_OF_SERVICE, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast needs the host to be a SignInActivity. The presenter uses it to store the
        // notification-sound setting, and onPause clears it again.
        mPresenter.subscribe((SignInActivity) getActivity());
    }

    @Override
    public void onPause() {
        // Unsubscribing here means a registration answer that arrives while paused does not store
        // the notification-sound preference.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setUpView(SignInActivity activity) {
        activity.setBottomButtonVisibility(false);
        activity.setToolbarVisibility(true);
    }

    @OnClick(R.id.acceptCheckedTextView)
    public void onAcceptButtonClick() {
        // Toggling first makes the stored value the new state; only checking, not unchecking,
        // leaves the screen.
        mAccepptButton.toggle();
        SharedPrefHelper.addBoolSharedPref(getActivity(), SharedPrefHelper.SP_TERMS_OF_SERVICE, mAccepptButton.isChecked());
        if (isBtnChecked()) {
            goBack();
        }
    }

    /**
     * The terms are part of the app, so they read the same without a connection.
     */
    @Override
    public void setUpWebview() {
        mAgreementWebView.loadDataWithBaseURL(null, getString(R.string.terms_of_service_html), "text/html", "UTF-8", null);
    }

    @Override
    public void showMessage(int mssgId, boolean success) {
        // Nothing is shown while the fragment has no activity, because the toast goes through the
        // BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(mssgId), false);
        }
    }

    @Override
    public void showTextMessage(String mssg, boolean success) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(mssg, false);
        }
    }

    /**
     * The account was registered and logged in with the given session token.
     */
    @Override
    public void goNext(String token) {
        // When detached, the token is not saved and home is not opened.
        if (getActivity() == null) {
            return;
        }
        // The unique name and password the sign-up stored are kept with the token as the login
        // credentials.
        LoginStateHelper.saveLoginState(getActivity(), token,
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_UNIQUENAME, null),
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_PASSWORD, null));
        // Clearing the save-for-later flag makes savedToSP in sign-up step 2 stop reporting kept
        // data.
        SharedPrefHelper.addSharedPref(getActivity(), SharedPrefHelper.SP_SAVE_DATA, "false");
        LoginStateHelper.openHome(getActivity());
    }

    @Override
    public void goBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean isBtnChecked() {
        return mAccepptButton.isChecked();
    }

    @Override
    public void goToLoading() {
        // Disabled so taps are ignored while the request is out; goToRegisterFailed enables it
        // again.
        mAccepptButton.setEnabled(false);
    }

    @Override
    public void goToRegisterFailed() {
        mAccepptButton.setEnabled(true);
        // The failure screen takes this fragment's place through the fragment manager.
        FragmentHelper.replaceFragment(getFragmentManager(), new RegistrationFailedFragment(),
                RegistrationFailedFragment.TAG_FRAGMENT_REGISTRATION_FAILED);
    }
}

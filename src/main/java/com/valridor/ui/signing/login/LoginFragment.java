/*
 * Collects a unique name and password, checks both through the presenter and sends the log-in
 * request with the device id and push token; the name and password sent are kept in fields so that
 * saveTokenToDataBase and the unlock dialog can use them later. Facebook log-in goes through the
 * CallbackManager made in onCreate: the presenter registers its callback on it, and SignInActivity
 * forwards activity results to onActivityResult here. The presenter is subscribed in onResume and
 * unsubscribed in onPause. Its other callbacks open the home screen, a sign-up prefilled with
 * Facebook data, or the account-unlock steps.
 */
package com.valridor.ui.signing.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.signing.LoginStateHelper;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.resetpassword.step1.ResetPasswordStep1Fragment;
import com.valridor.ui.signing.resetpassword.step3.ResetPasswordStep3Fragment;
import com.valridor.ui.signing.signup1.SignUpStep1Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * First signing screen: log in with unique name and password or with Facebook, go on without an
 * account, or reset a forgotten password. The bottom button of SignInActivity starts a sign-up.
 */
public class LoginFragment extends Fragment implements LoginContract.View {

    /**
     * Tag for recognizing fragment
     */
    public static final String TAG_FRAGMENT_LOGIN = LoginFragment.class.getSimpleName();

    /**
     * Facebook read permissions asked for; the profile and e-mail pre-fill a sign-up.
     */
    private static final List<String> FACEBOOK_PERMISSIONS = Arrays.asList("public_profile", "email");

    @BindView(R.id.uniqueNameTI)
    TextInputLayout mUniqueNameTI;
    @BindView(R.id.passwordTI)
    TextInputLayout mPasswordTI;

    /**
     * Created again in each onCreateView, so a view that comes back from the back stack gets a new
     * presenter bound to it.
     */
    private LoginContract.Presenter mPresenter;
    /**
     * Created once in onCreate and kept when the view is rebuilt; it receives Facebook's result
     * through onActivityResult.
     */
    private CallbackManager mCallbackManager;

    /**
     * The unique name (without '@') and password of the last log-in request, stored once it
     * succeeds.
     */
    private String mUniqueName;
    private String mPassword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginManager and CallbackManager need an initialised SDK.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        }
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new LoginPresenter(this, getActivity());
        // This needs mCallbackManager, which is already set because onCreate runs before
        // onCreateView.
        mPresenter.registerCallback(mCallbackManager, this);
        KeyboardHelper.setupUI(view, getContext());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be SignInActivity; any other host throws
        // ClassCastException here.
        mPresenter.subscribe((SignInActivity) getActivity());
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's log-in activity reports through the CallbackManager.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUpView(SignInActivity activity) {
        // SignInActivity calls this each time the fragment resumes, so coming back from a sign-up
        // step brings back the sign-up button and hides the toolbar.
        activity.setBottomButtonVisibility(true);
        activity.setBottomButtonText(getString(R.string.login_sign_up_button));
        activity.setToolbarVisibility(false);
    }

    @OnClick(R.id.login_btn)
    public void onLoginButtonClick() {
        // Only the name is trimmed, so "  @anna " becomes "anna". The password is used exactly as
        // typed, spaces included.
        String uniqueName = mUniqueNameTI.getEditText().getText().toString().trim();
        // The name may be typed with or without its '@' prefix.
        if (uniqueName.startsWith("@")) {
            uniqueName = uniqueName.substring(1);
        }
        String password = mPasswordTI.getEditText().getText().toString();

        // The two checks are separate statements rather than one short-circuited expression, so
        // both fields can show their errors at the same time.
        boolean isUniqueNameValid = mPresenter.validateInput(LoginPresenter.FIELD_UNIQUE_NAME, uniqueName,
                R.string.error_empty_unique_name, R.string.error_unique_name_symbols);
        boolean isPasswordValid = mPresenter.validateInput(LoginPresenter.FIELD_PASSWORD, password,
                R.string.error_password_empty_message, R.string.error_min_characters_count_8);
        if (isUniqueNameValid && isPasswordValid) {
            KeyboardHelper.hideKeyboard(getView(), getActivity());
            // Stored only after both checks pass, so the stored values are always the ones that
            // were actually sent.
            mUniqueName = uniqueName;
            mPassword = password;
            // The push token is null when none has been stored yet.
            mPresenter.sendLoginRequest(uniqueName, password, LoginStateHelper.getDeviceId(getActivity()),
                    LoginStateHelper.getPushToken(getActivity()));
        }
    }

    @OnClick(R.id.skip_login)
    public void onSkipLoginClick() {
        // The app opens as a guest: the profile tab then offers to log in.
        SharedPrefHelper.addBoolSharedPref(getActivity(), SharedPrefHelper.SP_IS_LOGGED_IN, false);
        // openHome also finishes SignInActivity, so Back from the home screen does not return to
        // this screen.
        LoginStateHelper.openHome(getActivity());
    }

    @OnClick(R.id.forgot_password)
    public void onForgotPasswordClick() {
        FragmentHelper.replaceFragment(getFragmentManager(), new ResetPasswordStep1Fragment(),
                ResetPasswordStep1Fragment.TAG_RESETPASSWORD);
    }

    @OnClick({R.id.facebook_login_btn, R.id.facebook_login_label})
    public void onFbLoginClick() {
        // The result comes back through the callback registered by the presenter.
        LoginManager.getInstance().logInWithReadPermissions(this, FACEBOOK_PERMISSIONS);
    }

    @Override
    public void saveTokenToDataBase(String token) {
        // Both values stay null until a password log-in has been sent from this fragment; in that
        // case saveLoginState leaves the stored name and password as they are.
        LoginStateHelper.saveLoginState(getActivity(), token, mUniqueName, mPassword);
    }

    /**
     * Starts a sign-up on its first step.
     */
    @Override
    public void goNext() {
        FragmentHelper.replaceFragment(getFragmentManager(), new SignUpStep1Fragment(),
                SignUpStep1Fragment.TAG_FRAGMENT_REGISTER1);
    }

    /**
     * The home screen takes no arguments, so a missing profile picture is not asked for here.
     */
    @Override
    public void goToMyFeed(String token, boolean shouldPromptForProfilePic) {
        // The answer can arrive after the fragment has been detached, and then getActivity() is
        // null.
        if (getActivity() != null) {
            LoginStateHelper.openHome(getActivity());
        }
    }

    @Override
    public void showMessage(int messageResourceId, boolean isGreenView) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(messageResourceId), false);
        }
    }

    @Override
    public void showTextMessage(String message, boolean isGreenView) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, false);
        }
    }

    @Override
    public void showInputError(int fieldResourceId, int errorMessageId) {
        // fieldResourceId is the id of a TextInputLayout inside this fragment's view, and the view
        // must still exist.
        TextInputLayout textInputLayout = getView().findViewById(fieldResourceId);
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(getString(errorMessageId));
    }

    @Override
    public void hideInputError(int fieldResourceId) {
        TextInputLayout textInputLayout = getView().findViewById(fieldResourceId);
        // Turning the error off also removes the space the error line took up.
        textInputLayout.setErrorEnabled(false);
    }

    /**
     * A locked account is unlocked with a code sent by one of the given methods ("mobile" or
     * "email"); the chosen method opens the code step in unlock mode.
     */
    @Override
    public void showResetPasswordMethodsDialog(String token, final List<String> methods) {
        if (getActivity() == null) {
            return;
        }
        // Labels are built in the same order as methods, so the tapped index which maps straight
        // back to methods.get(which). Any method other than email gets the mobile label.
        final List<String> labels = new ArrayList<>();
        for (String method : methods) {
            labels.add(getString(ResetPasswordStep3Fragment.METHOD_EMAIL.equals(method)
                    ? R.string.unlock_account_by_email : R.string.unlock_account_by_mobile));
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.login_account_locked)
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 1 is passed for email and 0 for any other method.
                        int methodId = ResetPasswordStep3Fragment.METHOD_EMAIL.equals(methods.get(which)) ? 1 : 0;
                        // mUniqueName is the name from the log-in attempt that found the account
                        // locked.
                        FragmentHelper.replaceFragment(getFragmentManager(),
                                ResetPasswordStep3Fragment.getInstance(methodId,
                                        ResetPasswordStep3Fragment.MODE_UNLOCK_ACCOUNT, mUniqueName),
                                ResetPasswordStep3Fragment.RESET_PASSWORD_STEP3_TAG);
                    }
                })
                .show();
    }

    /**
     * A Facebook user without an account signs up with the name and e-mail Facebook gave.
     */
    @Override
    public void putFacebookData(String userName, String userEmail, String accessToken, String socialPlatformId) {
        // The name is split at its last space: "Mary Ann Smith" gives first name "Mary Ann" and
        // last name "Smith", while "Cher" stays whole as the first name with an empty last name. A
        // null name gives two empty strings.
        String firstName = userName != null ? userName.trim() : "";
        String lastName = "";
        int lastSpace = firstName.lastIndexOf(' ');
        if (lastSpace > 0) {
            lastName = firstName.substring(lastSpace + 1);
            firstName = firstName.substring(0, lastSpace);
        }
        // getInstance takes the last name before the first name. A missing e-mail is passed as an
        // empty string.
        FragmentHelper.replaceFragment(getFragmentManager(),
                SignUpStep1Fragment.getInstance(socialPlatformId, lastName, firstName, userEmail != null ? userEmail : ""),
                SignUpStep1Fragment.TAG_FRAGMENT_REGISTER1);
    }
}

package com.valridor.ui.signing.resetpassword.step3;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.validation.InputTypeSV;
import com.valridor.ui.validation.ValidateInputFragment;

/**
 * Last step of a password reset or account unlock. Opening it has a code sent to the chosen
 * mobile or e-mail; the user types the code and a new password, which replaces the old one.
 */
public class ResetPasswordStep3Fragment extends ValidateInputFragment implements ResetPasswordStep3Contract.View {

    public static String RESET_PASSWORD_STEP3_TAG = ResetPasswordStep3Fragment.class.getSimpleName();

    /**
     * The ways a code is sent, as the API names them; method 0 is the mobile, 1 the e-mail.
     */
    public static final String METHOD_MOBILE = "mobile";
    public static final String METHOD_EMAIL = "email";

    /**
     * Modes: reset a forgotten password, or unlock an account locked after wrong passwords.
     */
    public static final int MODE_RESET_PASSWORD = 13;
    public static final int MODE_UNLOCK_ACCOUNT = 14;

    private static final String METHOD_ARG = "method";
    private static final String MODE_ARG = "mode";
    private static final String USERNAME_ARG = "username";

    @BindView(R.id.uniqueNameET)
    TextInputEditText mUniqueNameET;
    @BindView(R.id.codeTI)
    TextInputLayout mCodeTI;
    @BindView(R.id.passwordTI)
    TextInputLayout mPasswordTI;
    @BindView(R.id.confirmPasswordTI)
    TextInputLayout mConfirmPasswordTI;
    @BindView(R.id.topInfoTv)
    TextView mTopInfoTv;

    private ResetPasswordStep3Contract.Presenter mPresenter;
    private String mUsername;

    /**
     * @param method   0 to send the code to the mobile, 1 to the e-mail
     * @param mode     MODE_RESET_PASSWORD or MODE_UNLOCK_ACCOUNT
     * @param username the account's unique name or e-mail
     */
    public static ResetPasswordStep3Fragment getInstance(int method, int mode, String username) {
        Bundle bundle = new Bundle();
        bundle.putInt(METHOD_ARG, method);
        bundle.putInt(MODE_ARG, mode);
        bundle.putString(USERNAME_ARG, username);
        ResetPasswordStep3Fragment fragment = new ResetPasswordStep3Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password_step3, container, false);
        ButterKnife.bind(this, view);
        int method = getArguments().getInt(METHOD_ARG);
        int mode = getArguments().getInt(MODE_ARG, MODE_RESET_PASSWORD);
        mUsername = getArguments().getString(USERNAME_ARG);

        mUniqueNameET.setText(mUsername);
        mUniqueNameET.setEnabled(false);
        mTopInfoTv.setText(method == 1 ? R.string.reset_password_code_sent_email : R.string.reset_password_code_sent_mobile);
        ((SignInActivity) getActivity()).setBottomButtonVisibility(false);
        ((SignInActivity) getActivity()).setToolbarVisibility(true);

        setPasswordTextChangedListener(InputTypeSV.PASSWORD);
        setPasswordTextChangedListener(InputTypeSV.CONFIRM_PASSWORD);
        KeyboardHelper.setupUI(view, getContext());

        mPresenter = new ResetPasswordStep3Presenter(this, mode);
        // The code is asked for once; a recreated screen waits for the code already sent.
        if (savedInstanceState == null) {
            mPresenter.getCode(mUsername, method == 1 ? METHOD_EMAIL : METHOD_MOBILE, getContext());
        }
        return view;
    }

    @Override
    protected TextInputLayout getTextInputLayout(InputTypeSV inputType) {
        switch (inputType) {
            case PASSWORD:
                return mPasswordTI;
            case CONFIRM_PASSWORD:
                return mConfirmPasswordTI;
            default:
                return null;
        }
    }

    @OnClick(R.id.resetPasswordBtn)
    public void onResetButtonClick() {
        String code = mCodeTI.getEditText().getText().toString().trim();
        String password = mPasswordTI.getEditText().getText().toString();
        String confirmPassword = mConfirmPasswordTI.getEditText().getText().toString();

        boolean isValid = true;
        if (code.isEmpty()) {
            mCodeTI.setErrorEnabled(true);
            mCodeTI.setError(getString(R.string.reset_password_enter_code));
            isValid = false;
        } else {
            mCodeTI.setErrorEnabled(false);
        }
        isValid &= mPresenter.validateInput(password, InputTypeSV.PASSWORD, getContext());
        if (mPresenter.validateInput(confirmPassword, InputTypeSV.CONFIRM_PASSWORD, getContext())
                && !confirmPassword.equals(password)) {
            showInputError(getString(R.string.error_passwords_dont_match), InputTypeSV.CONFIRM_PASSWORD);
            isValid = false;
        }
        if (isValid && !mConfirmPasswordTI.isErrorEnabled()) {
            KeyboardHelper.hideKeyboard(getView(), getContext());
            mPresenter.sendCode(code, password, mUsername, getContext());
        }
    }

    @Override
    public void showToast(String message) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void showToast(@StringRes int messageRes) {
        if (getActivity() != null) {
            ToastMessageHelper.showShortToast(getActivity(), messageRes);
        }
    }

    /**
     * Back to the log-in screen, the first one, which is not on the back stack.
     */
    @Override
    public void backToLogin() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}

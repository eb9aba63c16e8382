/*
 * Binds the account-name field and the reset button, and revalidates the name through the
 * presenter after every edit. On a click it hides the keyboard and asks the presenter for the
 * reset methods of the typed name. The presenter then drives the screen back through the View
 * methods: input error, button state, toasts, and the move to step two or three. Both steps
 * receive the name as it is typed at that moment, read again through getUsername. The presenter is
 * created in onCreateView and is bound to the host SignInActivity only between onResume and
 * onPause.
 */
package com.valridor.ui.signing.resetpassword.step1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.resetpassword.step2.ResetPasswordStep2Fragment;
import com.valridor.ui.signing.resetpassword.step3.ResetPasswordStep3Fragment;
import com.valridor.ui.validation.InputTypeSV;

/**
 * First password reset step: the user names the account (unique name or e-mail); the server
 * answers with the ways a reset code can reach its owner.
 */
public class ResetPasswordStep1Fragment extends Fragment implements ResetPasswordStep1Contract.View {

    /**
     * Tag for recognizing fragment, also the log tag of the reset requests.
     */
    public static final String TAG_RESETPASSWORD = ResetPasswordStep1Fragment.class.getSimpleName();

    /**
     * Holds either a unique name or an e-mail; every read goes through getUsername.
     */
    @BindView(R.id.reset_email_et)
    TextInputEditText mResetUniqueNameET;
    @BindView(R.id.reset_email_ti)
    TextInputLayout mResetUniqueNameTL;
    @BindView(R.id.reset_password_btn)
    TextView mResetPasswordBtn;

    private ResetPasswordStep1Contract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password_step1, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new ResetPasswordStep1Presenter(this);
        // Starts disabled because no text watcher has fired yet, so nothing has been validated;
        // the first edit decides the state.
        enableNextButton(false);
        setListeners();
        KeyboardHelper.setupUI(view, getContext());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be a SignInActivity; any other host throws
        // ClassCastException here.
        mPresenter.subscribe((SignInActivity) getActivity());
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause, the reverse of the order used in onResume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setUpView(SignInActivity activity) {
        activity.setBottomButtonVisibility(false);
        activity.setToolbarVisibility(true);
    }

    @OnClick(R.id.reset_password_btn)
    public void onResetPasswordBtnClick() {
        // The keyboard is hidden first so it does not cover the toast or the next step.
        KeyboardHelper.hideKeyboard(mResetUniqueNameET, getContext());
        mPresenter.sendResetPasswordRequest(getUsername(), getContext());
    }

    /**
     * The typed unique name (without its '@') or e-mail.
     */
    private String getUsername() {
        // Surrounding spaces are trimmed before the '@' test, so " @jo.doe " becomes "@jo.doe".
        String username = mResetUniqueNameET.getText().toString().trim();
        return username.startsWith("@") ? username.substring(1) : username;
    }

    @Override
    public void setListeners() {
        mResetUniqueNameET.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after every change, including one that clears the field, so the error text
                // and the button state follow the current text.
                mPresenter.validateInput(getUsername(), InputTypeSV.UNIQUE_NAME);
            }
        });
    }

    @Override
    public void showInputError(@StringRes int errorResID) {
        // Error display is switched on before the text is set; hideInputError undoes both steps in
        // reverse order.
        mResetUniqueNameTL.setErrorEnabled(true);
        mResetUniqueNameTL.setError(getString(errorResID));
    }

    @Override
    public void hideInputError() {
        mResetUniqueNameTL.setError(null);
        mResetUniqueNameTL.setErrorEnabled(false);
    }

    @Override
    public void showTextMessage(String message, boolean isSuccess) {
        // getActivity() is null once the fragment is detached, which can happen before a server
        // answer arrives.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, false);
        }
    }

    @Override
    public void showMessage(@StringRes int messageResId, boolean isSuccess) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(messageResId), false);
        }
    }

    @Override
    public void enableNextButton(boolean enable) {
        mResetPasswordBtn.setEnabled(enable);
        // A disabled button is drawn at alpha 0.5 and an enabled one at 1, so it looks dimmed
        // until the name validates.
        mResetPasswordBtn.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * The account has both a mobile and an e-mail: the user picks one.
     */
    @Override
    public void goToStep2() {
        // The name is read from the field when navigating, so step two gets the text as it is now,
        // not as it was when the request was sent.
        FragmentHelper.replaceFragment(getFragmentManager(), ResetPasswordStep2Fragment.getInstance(getUsername()),
                ResetPasswordStep2Fragment.class.getSimpleName());
    }

    /**
     * @param methodId 0 for the mobile, 1 for the e-mail
     */
    @Override
    public void goToStep3(int methodId) {
        // The mode is always reset-password from this screen; only methodId, chosen by the
        // presenter from the server's list, decides where the code goes.
        FragmentHelper.replaceFragment(getFragmentManager(),
                ResetPasswordStep3Fragment.getInstance(methodId, ResetPasswordStep3Fragment.MODE_RESET_PASSWORD, getUsername()),
                ResetPasswordStep3Fragment.RESET_PASSWORD_STEP3_TAG);
    }
}

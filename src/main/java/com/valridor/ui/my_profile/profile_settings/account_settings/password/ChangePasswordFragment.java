/*
 * Screen for changing the password, or setting the first one. It validates each of its three
 * fields as typed through ChangePasswordPresenter and gives the presenter the old and new password
 * when asked. The flag set by newInstance decides whether the current-password field is shown and
 * whether getOldPassword returns its text or null. Submission is driven by the host's event, which
 * the presenter receives only while this fragment is resumed. Every message is shown as a long
 * toast through the host activity.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.my_profile.profile_settings.ProfileSettingsActivity;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;
import com.valridor.ui.validation.ValidateInputFragment;

/**
 * Takes the current password (only when the account has one), the new one and its confirmation.
 * The change is sent when the host's bottom button is pressed.
 */
public class ChangePasswordFragment extends ValidateInputFragment implements ChangePasswordContract.View {

    public static final String TAG_FRAGMENT_CHANGE_PASSWORD = ChangePasswordFragment.class.getSimpleName();
    /**
     * Bundle key for the password-set flag; only newInstance writes it.
     */
    private static final String PASSWORD_SET_BUNDLE_KEY = "password set";

    @BindView(R.id.current_password_ti)
    TextInputLayout mCurrentPassword;
    @BindView(R.id.new_password_ti)
    TextInputLayout mNewPassword;
    @BindView(R.id.confirm_password_ti)
    TextInputLayout mConfirmNewPassword;

    private ChangePasswordPresenter mPresenter;

    public static ChangePasswordFragment newInstance(boolean isPasswordSet) {
        Bundle args = new Bundle();
        args.putBoolean(PASSWORD_SET_BUNDLE_KEY, isPasswordSet);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);

        // Created after binding, since its callbacks read the bound fields.
        mPresenter = new ChangePasswordPresenter(this, getActivity());

        // An account without a password (e.g. signed up through Facebook) sets its first one.
        mCurrentPassword.setVisibility(isPasswordSet() ? View.VISIBLE : View.GONE);
        // The watcher is attached even when the current-password field is hidden. A gone field
        // takes no input, so the watcher then never fires.
        addValidation(InputTypeSV.CURRENT_PASSWORD);
        addValidation(InputTypeSV.PASSWORD);
        addValidation(InputTypeSV.CONFIRM_PASSWORD);

        ((ProfileSettingsActivity) getActivity()).setUpView(getString(R.string.title_password_change),
                getString(R.string.settings_bottom_button_label));
        KeyboardHelper.setupUI(view, getContext());
        return view;
    }

    /**
     * getTextInputLayout must return a field for the type. The three types used here all have one;
     * any other type would give null and fail here.
     */
    private void addValidation(final InputTypeSV inputType) {
        getTextInputLayout(inputType).getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so each field's error follows its current text.
                mPresenter.validateInput(s.toString(), inputType, getContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause, so the presenter is registered only while resumed
        // and never twice.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    private boolean isPasswordSet() {
        // Read from the arguments on each call, so it needs a fragment made through newInstance.
        return getArguments().getBoolean(PASSWORD_SET_BUNDLE_KEY);
    }

    @Override
    protected TextInputLayout getTextInputLayout(InputTypeSV inputType) {
        switch (inputType) {
            case CURRENT_PASSWORD:
                return mCurrentPassword;
            case PASSWORD:
                return mNewPassword;
            case CONFIRM_PASSWORD:
                return mConfirmNewPassword;
            default:
                return null;
        }
    }

    @Override
    public void showTextMessage(String message, boolean success) {
        // The second parameter is not used; every toast here is long.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, true);
        }
    }

    @Override
    public void showMessage(int resId, boolean success) {
        // Same guard: a callback that arrives after detach finds no activity and shows nothing.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(resId), true);
        }
    }

    /**
     * Null when the account has no password yet, so none is sent.
     */
    @Nullable
    @Override
    public String getOldPassword() {
        return isPasswordSet() ? mCurrentPassword.getEditText().getText().toString() : null;
    }

    @Override
    public String getNewPassword() {
        // Not trimmed, unlike the e-mail, so spaces count as part of the password.
        return mNewPassword.getEditText().getText().toString();
    }
}

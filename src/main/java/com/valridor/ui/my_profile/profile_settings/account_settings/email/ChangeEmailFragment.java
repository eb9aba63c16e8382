/*
 * Screen for changing the account e-mail. It shows the stored address, checks the new one on every
 * keystroke through ChangeEmailPresenter, and hands the field values to the presenter when asked.
 * The arguments bundle built by newInstance decides whether the password field is shown and
 * whether getPassword returns text or null. The presenter receives the host's submit event only
 * while this fragment is resumed, and messages appear as toasts through the host activity.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.email;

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
 * Shows the current e-mail and takes the new one, plus the password when the account has one. The
 * change is sent when the host's bottom button is pressed.
 */
public class ChangeEmailFragment extends ValidateInputFragment implements ChangeEmailContract.View {

    /**
     * Tag under which the host can add or look up this fragment.
     */
    public static final String TAG_FRAGMENT_CHANGE_EMAIL = ChangeEmailFragment.class.getSimpleName();
    private static final String EMAIL_BUNDLE_KEY = "email";
    /**
     * A flag for whether the account has a password, not the password itself.
     */
    private static final String HAS_PASSWORD_BUNDLE_KEY = "password";

    @BindView(R.id.current_email_ti)
    TextInputLayout mCurrentEmail;
    @BindView(R.id.new_email_ti)
    TextInputLayout mNewEmail;
    @BindView(R.id.confirm_password_ti)
    TextInputLayout mPassword;

    private ChangeEmailPresenter mPresenter;

    /**
     * The only place the arguments are set. A fragment created any other way has null arguments,
     * and onCreateView would fail on them.
     */
    public static ChangeEmailFragment newInstance(String email, boolean hasPassword) {
        Bundle args = new Bundle();
        args.putString(EMAIL_BUNDLE_KEY, email);
        args.putBoolean(HAS_PASSWORD_BUNDLE_KEY, hasPassword);
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_email, container, false);
        ButterKnife.bind(this, view);

        // Created after binding, because its callbacks read and mark the bound fields.
        mPresenter = new ChangeEmailPresenter(this, getActivity());

        // The current address is only displayed; getEmail never reads this field.
        mCurrentEmail.getEditText().setText(getArguments().getString(EMAIL_BUNDLE_KEY));
        mNewEmail.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so the error shown always matches the text as it now
                // stands.
                mPresenter.validateInput(s.toString(), InputTypeSV.EMAIL, getContext());
            }
        });
        if (hasPassword()) {
            mPassword.setVisibility(View.VISIBLE);
            // Password validation is wired only when the field is visible.
            setPasswordTextChangedListener(InputTypeSV.PASSWORD);
        } else {
            mPassword.setVisibility(View.GONE);
        }

        ((ProfileSettingsActivity) getActivity()).setUpView(getString(R.string.title_email_change),
                getString(R.string.settings_bottom_button_label));
        KeyboardHelper.setupUI(view, getContext());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause. A submit event therefore reaches this
        // presenter only while the screen is in front, and EventBus never sees it registered
        // twice.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    private boolean hasPassword() {
        return getArguments().getBoolean(HAS_PASSWORD_BUNDLE_KEY);
    }

    @Override
    protected TextInputLayout getTextInputLayout(InputTypeSV inputType) {
        switch (inputType) {
            case EMAIL:
                return mNewEmail;
            case PASSWORD:
                return mPassword;
            default:
                return null;
        }
    }

    @Override
    public void showTextMessage(String message, boolean isLong) {
        // Network callbacks can arrive after the fragment is detached, when getActivity() returns
        // null; the message is then dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, isLong);
        }
    }

    @Override
    public void showMessage(int messageId, boolean isLong) {
        // Same guard as above; getString is only called while the fragment is still attached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(messageId), isLong);
        }
    }

    @Override
    public String getEmail() {
        // Trimmed, so surrounding spaces are neither submit-checked nor sent. The per-keystroke
        // check sees the untrimmed text.
        return mNewEmail.getEditText().getText().toString().trim();
    }

    /**
     * Null for an account without a password, so none is sent.
     */
    @Nullable
    @Override
    public String getPassword() {
        return hasPassword() ? mPassword.getEditText().getText().toString() : null;
    }
}

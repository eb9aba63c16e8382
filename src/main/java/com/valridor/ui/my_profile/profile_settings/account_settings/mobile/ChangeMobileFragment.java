/*
 * Lets the user replace the phone number. It shows the current code and number passed in the
 * arguments and collects a new country code from a popup list plus a new number. It shows a
 * password field only when the arguments say the account has one. Through the View contract it
 * exposes these inputs. A ChangeMobilePresenter, created in onCreateView and subscribed only
 * between onResume and onPause, can fill the country list and open or close the SMS code dialog.
 * onResendClicked and onConfirmClicked forward to that presenter.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.mobile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.ListPopupWindow;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.CountryCodeHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.model.CountryPhoneCodes;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.dialogs.SmsCodeDialogFragment;
import com.valridor.ui.my_profile.profile_settings.ProfileSettingsActivity;
import com.valridor.ui.validation.InputTypeSV;
import com.valridor.ui.validation.ValidateInputFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangeMobileFragment extends ValidateInputFragment implements ChangeMobileContract.View {

    private static final String MOBILE_CODE_BUNDLE_KEY = "code";
    private static final String MOBILE_BUNDLE_KEY = "mobile";
    /**
     * The boolean under this key decides both whether the password field is shown and whether
     * getPassword returns text or null.
     */
    private static final String HAS_PASSWORD_BUNDLE_KEY = "password";
    public final static String TAG_FRAGMENT_CHANGE_MOBILE = ChangeMobileFragment.class.getSimpleName();

    @BindView(R.id.current_code_ti)
    TextInputLayout mCurrentCodeTI;

    @BindView(R.id.current_mobile_ti)
    TextInputLayout mCurrentNumberTI;

    @BindView(R.id.confirm_password_ti)
    TextInputLayout mPasswordTI;

    @BindView(R.id.phone_code_ti)
    TextInputLayout mNewCodeTI;

    @BindView(R.id.new_mobile_ti)
    TextInputLayout mNewNumberTI;

    /*Code Element*/
    private ListPopupWindow mListPopupWindow;
    /**
     * Concrete type, because setCodeSpinner also calls its getCodeForPos.
     */
    private ChangeMobilePresenter mPresenter;
    /**
     * SmsCodeDialogFragment instance
     */
    protected SmsCodeDialogFragment mSmsCodeDialogFragment;

    /**
     * Arguments must come through this factory; onCreateView, getPassword and checkErrors all read
     * them and assume they are present.
     */
    public static ChangeMobileFragment newInstance(String code, String mobile, boolean hasPassword) {
        Bundle args = new Bundle();
        args.putString(MOBILE_CODE_BUNDLE_KEY, code);
        args.putString(MOBILE_BUNDLE_KEY, mobile);
        args.putBoolean(HAS_PASSWORD_BUNDLE_KEY, hasPassword);
        ChangeMobileFragment f = new ChangeMobileFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_mobile, null, false);

        ButterKnife.bind(this, view);

        // Created before the fields are filled, with the activity as context.
        mPresenter = new ChangeMobilePresenter(this, getActivity());

        // The current code and number are shown as given; a missing key yields null, which setText
        // shows as an empty field.
        mCurrentCodeTI.getEditText().setText(getArguments().getString(MOBILE_CODE_BUNDLE_KEY));
        mCurrentNumberTI.getEditText().setText(getArguments().getString(MOBILE_BUNDLE_KEY));
        if (getArguments().getBoolean(HAS_PASSWORD_BUNDLE_KEY)) {
            // Setting a password input type can switch the field to a monospace font, so the
            // existing typeface is saved here and put back after.
            final Typeface typeface = mPasswordTI.getEditText().getTypeface();
            mPasswordTI.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordTI.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordTI.getEditText().setTypeface(typeface);
            mPasswordTI.setVisibility(View.VISIBLE);
            // Password validation is attached only when the field is shown; otherwise getPassword
            // returns null and the hidden field is never checked.
            setPasswordTextChangedListener(InputTypeSV.PASSWORD);
        } else {
            // GONE also removes the field from layout, not just from sight.
            mPasswordTI.setVisibility(View.GONE);
        }
        setPhoneNumberTextChangedListener();
        ((ProfileSettingsActivity) getActivity()).setUpView(getString(R.string.title_mobile_change), getString(R.string.settings_bottom_button_label));
        KeyboardHelper.setupUI(view, getContext());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters after super.onPause; each onResume subscribe still gets one matching
        // unsubscribe.
        mPresenter.unsubscribe();
    }


    @Override
    protected TextInputLayout getTextInputLayout(InputTypeSV inputType) {
        // Any other input type leaves this null, so only the password and new number layouts are
        // returned here.
        TextInputLayout textInputLayout = null;
        switch (inputType) {
            case PASSWORD:
                textInputLayout = mPasswordTI;
                break;
            case PHONE_NUMBER:
                textInputLayout = mNewNumberTI;
                break;
        }
        return textInputLayout;
    }

    @Override
    public String getMobile() {
        String firstPartMobile = mNewCodeTI.getEditText().getText().toString();
        // Strips leading zeros but keeps one if the number is all zeros, because (?!$) stops the
        // match from reaching the end: "00712" becomes "712", and "000" becomes "0".
        String secondStepMobile = mNewNumberTI.getEditText().getText().toString().replaceFirst("^0+(?!$)", "");
        Log.i("", "getMobile: " + firstPartMobile + "-" + secondStepMobile);
        // Joined with a dash, so code "44" and number "0712" give "44-712"; an empty number still
        // yields "44-".
        return firstPartMobile + "-" + secondStepMobile;
    }

    @Nullable
    @Override
    public String getPassword() {
        /* Users without a password have none to send */
        if (getArguments().getBoolean(HAS_PASSWORD_BUNDLE_KEY))
            return mPasswordTI.getEditText().getText().toString();

        return null;
    }

    @Override
    public void showTextMessage(String message, boolean isLong) {
        // Skips the toast when the fragment is detached and getActivity is null; the host must
        // extend BaseActivity for the cast.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, isLong);
        }
    }

    @Override
    public void showMessage(int messageId, boolean isLong) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(messageId), isLong);
        }
    }

    @Override
    public void showSmsCodeDialog() {
        // A new dialog is made only when none exists or the old one is not visible, so repeated
        // calls do not stack dialogs; each new one replaces the stored reference.
        if (mSmsCodeDialogFragment == null || !mSmsCodeDialogFragment.isVisible()) {
            mSmsCodeDialogFragment = SmsCodeDialogFragment.newInstance(new Bundle(), getString(R.string.toast_smscode_send_to_mobile),
                    getString(R.string.sms_dialog_left_btn), getString(R.string.sms_dialog_right_btn), true);
            mSmsCodeDialogFragment.show(getFragmentManager(), "sms_dialog");
        }
    }

    @Override
    public void hideSmsCodeDialog() {
        // Does nothing if no dialog was ever created.
        if (mSmsCodeDialogFragment != null)
            mSmsCodeDialogFragment.dismiss();
    }

    @Override
    public void onResendClicked() {
        mPresenter.sendCodeRequest();
    }

    @Override
    public void onConfirmClicked(String code) {
        // An empty code keeps the dialog open and prompts for the code; only a non-empty code is
        // sent, after which the dialog closes.
        if (code.equals("")) {
            showMessage(R.string.change_mobile_enter_sms_code, true);
        } else {
            mPresenter.sendCode(code);
            mSmsCodeDialogFragment.dismiss();
        }
    }

    @OnClick(R.id.phone_code_et)
    public void onPhoneCodeClick() {
        KeyboardHelper.hideKeyboard(getView(), getActivity());
        // Relies on setCodeSpinner having run first, since that is where the popup window is
        // built.
        mListPopupWindow.show();
    }

    @Override
    public void setCodeSpinner(List<CountryPhoneCodes.CountryPhoneCode> countryCodesList) {
        List<String> listItems = new ArrayList<>();
        String countryCodeValue = CountryCodeHelper.returnCountryCode(getContext());
        // Stays -1 when no entry's lowercased code equals the device's country code, and that -1
        // is passed to getCodeForPos as is. If several entries match, the later one overwrites the
        // index.
        int index = -1;
        for (CountryPhoneCodes.CountryPhoneCode element : countryCodesList) {
            if (countryCodeValue.equals(element.getCode().toLowerCase())) {
                index = countryCodesList.indexOf(element);
            }
            // Names are added in list order, so popup row n matches countryCodesList element n and
            // getCodeForPos(n).
            listItems.add(element.getCountryName());
        }

        mNewCodeTI.getEditText().setText(mPresenter.getCodeForPos(index));

        mListPopupWindow = new ListPopupWindow(getActivity());
        mListPopupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.dropdown_item, listItems));
        mListPopupWindow.setAnchorView(mNewCodeTI.getEditText());
        // Modal, so a touch outside closes the popup instead of reaching the views underneath.
        mListPopupWindow.setModal(true);
        mListPopupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.code_spinner_width));
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position -1 is ignored; any real row writes its code into the new-code field and
                // closes the popup.
                if (position != -1) {
                    mNewCodeTI.getEditText().setText(mPresenter.getCodeForPos(position));
                    mListPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public boolean checkErrors() {
        // Blocks submit when either field shows an error or any field it checks is empty. The
        // password counts only when the field is shown (getPassword is null otherwise).
        return mNewNumberTI.isErrorEnabled() || mPasswordTI.isErrorEnabled() || mNewNumberTI.getEditText().getText().length() == 0 ||
                mNewCodeTI.getEditText().getText().length() <= 0 || (getPassword() != null && getPassword().length() == 0);
    }
}

/*
 * Runs the first sign-up step: it collects email, dial code, phone number, first and last name, a
 * unique name and two passwords, plus a terms checkbox, and checks each field as the user types.
 * Every text watcher copies its field into mSignUpInfo, which is written to the saved-instance
 * bundle and read back in onActivityCreated after the view is rebuilt. The presenter is created in
 * onCreateView, subscribed in onResume and unsubscribed in onPause, and the overridden View
 * contract methods let the screen be driven from outside. Field values are also written to shared
 * preferences by saveToSharePref and read back by showSavedData. Each TextInputLayout's
 * error-enabled flag doubles as its validity state, which checkNotNull reads before the step may
 * proceed.
 */
package com.valridor.ui.signing.signup1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.CountryCodeHelper;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TooltipHelper;
import com.valridor.model.CountryPhoneCodes;
import com.valridor.model.signing.SignUpInfoPart1;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.signup2.SignUpStep2Fragment;
import com.valridor.ui.signing.signup3.SignUpStep3Fragment;
import com.valridor.ui.validation.InputTypeSV;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

public class SignUpStep1Fragment extends Fragment implements SignUpStep1Contract.View {

    /**
     * Tag for recognizing fragment
     */
    public static final String TAG_FRAGMENT_REGISTER1 = SignUpStep1Fragment.class.getSimpleName();

    /**
     * Key under which onSaveInstanceState stores mSignUpInfo and under which onActivityCreated
     * looks it up again.
     */
    public static final String TAG_FRAGMENT_REGISTER1_BUNDLE = "part1 data";
    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    public static final String EXTRA_FACEBOOK_ID = "extra_facebook_id";
    public static final String EXTRA_FACEBOOK_LAST_NAME = "extra_facebook_last_name";
    public static final String EXTRA_FACEBOOK_FIRST_NAME = "extra_facebook_first_name";
    public static final String EXTRA_FACEBOOK_EMAIL = "extra_facebook_email";

    @BindView(R.id.confirmPasswordTI)
    TextInputLayout mConfirmPasswordTI;
    @BindView(R.id.passwordTI)
    TextInputLayout mPasswordTI;
    @BindView(R.id.uniqueNameTI)
    TextInputLayout mUniqueNameTI;
    @BindView(R.id.lastNameTI)
    TextInputLayout mLastNameTI;
    @BindView(R.id.firstNameTI)
    TextInputLayout mFirstNameTI;
    @BindView(R.id.phoneNumber_ti)
    TextInputLayout mPhoneNumberTI;
    @BindView(R.id.phone_code_ti)
    TextInputLayout mPhoneCodeTI;
    @BindView(R.id.custom_checkbox_terms)
    ImageView mCheckBox;
    @BindView(R.id.email_ti)
    TextInputLayout mEmailTI;
    @BindView(R.id.phone_cl)
    ConstraintLayout mPhoneCL;
    @BindView(R.id.terms_second_text)
    TextView mTermsAndConditions;
    /**
     * The checkbox image. Starting it plays the animation into the checked look, so returning to
     * unchecked means building a fresh drawable instead of reversing this one.
     */
    private AnimatedVectorDrawableCompat mCheckBoxAnimation;
    private ListPopupWindow mListPopupWindow;
    private String mCountryCode;
    private SignUpStep1Presenter mPresenter;
    /**
     * Mirror of the form, filled by each watcher's afterTextChanged. It is rebuilt in onCreateView
     * and replaced by the saved copy in onActivityCreated.
     */
    private SignUpInfoPart1 mSignUpInfo;
    /**
     * Source of truth for the terms box. It is copied into mSignUpInfo.isChecked on each click so
     * that the state survives recreation.
     */
    private boolean isChecked = false; // checkbox for terms
    private Tooltip mEmailTooltip;
    private Tooltip mPhoneNumberTooltip;

    /**
     * Empty strings mean "not supplied"; every later test uses isEmpty(). Bundle.getString with a
     * default also returns "" when the stored value is null.
     */
    private String mFbFirstName = "";
    private String mFbLastName = "";
    private String mFbFacebookId = "";
    private String mFbEmail = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not built through getInstance, and then all
        // four values stay "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFbFirstName = bundle.getString(EXTRA_FACEBOOK_FIRST_NAME, "");
            mFbLastName = bundle.getString(EXTRA_FACEBOOK_LAST_NAME, "");
            mFbFacebookId = bundle.getString(EXTRA_FACEBOOK_ID, "");
            mFbEmail = bundle.getString(EXTRA_FACEBOOK_EMAIL, "");
        }
    }

    //Static method
    public static SignUpStep1Fragment getInstance(String facebookId, String facebookLastName, String facebookFirstName, String facebookEmail) {
        SignUpStep1Fragment signUpStep1Fragment = new SignUpStep1Fragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_FACEBOOK_ID, facebookId);
        arguments.putString(EXTRA_FACEBOOK_LAST_NAME, facebookLastName);
        arguments.putString(EXTRA_FACEBOOK_FIRST_NAME, facebookFirstName);
        arguments.putString(EXTRA_FACEBOOK_EMAIL, facebookEmail);
        signUpStep1Fragment.setArguments(arguments);

        return signUpStep1Fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_s1, container, false);

        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this, view);
        // A fresh form model for every view creation. onActivityCreated runs after this and swaps
        // in the saved copy on recreation, so this order matters.
        mSignUpInfo = new SignUpInfoPart1();
        mPresenter = new SignUpStep1Presenter(this, getActivity());
        mPresenter.initSPData();
        if (!mFbFirstName.isEmpty()) {
            mFirstNameTI.getEditText().setText(mFbFirstName);
            mSignUpInfo.firstName = mFbFirstName;
        }
        if (!mFbLastName.isEmpty()) {
            mLastNameTI.getEditText().setText(mFbLastName);
            mSignUpInfo.surname = mFbLastName;
        }
        // With an id supplied, the password fields are hidden, made non-focusable and cleared of
        // errors. checkNotNull then accepts empty passwords, and both password watchers use the
        // lost focusability to clear errors.
        if (!mFbFacebookId.isEmpty()) {
            mPasswordTI.getEditText().setFocusable(false);
            mConfirmPasswordTI.getEditText().setFocusable(false);
            mPasswordTI.setVisibility(View.INVISIBLE);
            mConfirmPasswordTI.setVisibility(View.INVISIBLE);
            mPasswordTI.setErrorEnabled(false);
            mConfirmPasswordTI.setErrorEnabled(false);
        }
        if (!mFbEmail.isEmpty()) {
            mEmailTI.getEditText().setText(mFbEmail);
            mSignUpInfo.email = mFbEmail;
            // Derives a unique name from the prefilled email. The unique-name field then gets a
            // Done action so the keyboard finishes there.
            suggestUniqueName();
            mUniqueNameTI.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        KeyboardHelper.hideKeyboard(view, getActivity());
        // The drawable starts at its unchecked frame; refreshCheckBox replaces it again on resume.
        mCheckBoxAnimation = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.checkbox_animated);
        mCheckBox.setImageDrawable(mCheckBoxAnimation);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a SignInActivity.
        mPresenter.subscribe((SignInActivity) getActivity());
        // Rebuilds the checkbox so a resumed view shows the stored isChecked state instead of a
        // half-played animation.
        refreshCheckBox();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Non-null only when the fragment is being recreated. The saved model then refills every
        // field and the checkbox.
        if (savedInstanceState != null) {
            mSignUpInfo = (SignUpInfoPart1) savedInstanceState.getSerializable(TAG_FRAGMENT_REGISTER1_BUNDLE);
            if (mSignUpInfo != null) {
                mEmailTI.getEditText().setText(mSignUpInfo.email);
                mPhoneCodeTI.getEditText().setText(mSignUpInfo.code);
                mPhoneNumberTI.getEditText().setText(mSignUpInfo.mobile);
                mFirstNameTI.getEditText().setText(mSignUpInfo.firstName);
                mLastNameTI.getEditText().setText(mSignUpInfo.surname);
                mUniqueNameTI.getEditText().setText(mSignUpInfo.uniqueName);
                isChecked = mSignUpInfo.isChecked;
                refreshCheckBox();
                // Passwords are restored only when the password fields are in use, that is when no
                // id was supplied.
                if (mFbFacebookId.isEmpty()) {
                    mPasswordTI.getEditText().setText(mSignUpInfo.password);
                    mConfirmPasswordTI.getEditText().setText(mSignUpInfo.confirmPassword);
                }
            }
        }
    }

    /**
     * Replaces the drawable with a fresh one at its first frame, then plays it through to the
     * checked look when isChecked is true.
     */
    private void refreshCheckBox() {
        mCheckBoxAnimation = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.checkbox_animated);
        mCheckBox.setImageDrawable(mCheckBoxAnimation);
        if (isChecked) {
            mCheckBoxAnimation.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the whole form model, so fields survive rotation even though the view is rebuilt.
        outState.putSerializable(TAG_FRAGMENT_REGISTER1_BUNDLE, mSignUpInfo);
    }

    @OnClick(R.id.custom_checkbox_terms)
    public void onCheckBoxClick() {
        // Unchecked to checked plays the animation on the current drawable. Checked to unchecked
        // stops it and installs a new drawable, because the finished one would still show the
        // tick.
        if (!isChecked) {
            mCheckBox.setImageDrawable(mCheckBoxAnimation);
            mCheckBoxAnimation.start();
            isChecked = true;
        } else {
            mCheckBox.clearAnimation();
            mCheckBoxAnimation.stop();
            mCheckBoxAnimation = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.checkbox_animated);
            mCheckBox.setImageDrawable(mCheckBoxAnimation);
            isChecked = false;
        }
        mSignUpInfo.isChecked = isChecked;
    }

    @OnClick(R.id.phone_code_ti)
    public void onPhoneCodeClick() {
        KeyboardHelper.hideKeyboard(getView(), getActivity());
        // The popup is built in setCodeSpinner, so that must have run before this click can work.
        mListPopupWindow.show();
    }

    @OnClick(R.id.email_size_help)
    public void onEmailHelpClick() {
        // Only when the isPortrait resource is false is the keyboard hidden first, so that it does
        // not cover the tooltip.
        if (!getResources().getBoolean(R.bool.isPortrait)) {
            KeyboardHelper.hideKeyboard(mEmailTI, getContext());
        }
        mEmailTooltip.show();
    }

    @OnClick(R.id.phone_size_help)
    public void onPhoneHelpClick() {
        if (!getResources().getBoolean(R.bool.isPortrait)) {
            KeyboardHelper.hideKeyboard(mPhoneNumberTI, getContext());
        }
        mPhoneNumberTooltip.show();
    }

    @OnClick(R.id.terms_second_text)
    public void onTermsClick() {
        if (!getResources().getBoolean(R.bool.isPortrait)) {
            KeyboardHelper.hideKeyboard(mPhoneNumberTI, getContext());
        }
        // Tapping the terms text swaps the screen to the step 3 fragment.
        FragmentHelper.replaceFragment(getFragmentManager(), new SignUpStep3Fragment(), SignUpStep3Fragment.TAG_FRAGMENT_REGISTER3);
    }

    @Override
    public void setCodeSpinner(final List<CountryPhoneCodes.CountryPhoneCode> countryCodesList) {
        List<String> countriesList = new ArrayList<>();

        // Uses the code already in the model unless it is null, the literal text "null" or empty.
        // In those cases it falls back to CountryCodeHelper's value for this context.
        String countryCodeValue = mSignUpInfo.code == null || "null".equals(mSignUpInfo.code) || "".equals(mSignUpInfo.code)
                ? CountryCodeHelper.returnCountryCode(getContext())
                : mSignUpInfo.code;

        int index = -1;

        // An element matches either by lower-cased country code or by exact dial code. The loop
        // does not stop at a match, so the last matching element sets index. indexOf then reports
        // the first equal element in the list.
        for (CountryPhoneCodes.CountryPhoneCode element : countryCodesList) {
            if (countryCodeValue.equals(element.getCode().toLowerCase()) || countryCodeValue.equals(element.getDialCode())) {
                index = countryCodesList.indexOf(element);

            }
            countriesList.add(element.getCountryName());
        }
        mListPopupWindow = new ListPopupWindow(getActivity());
        mListPopupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.dropdown_item, countriesList));
        mListPopupWindow.setAnchorView(mPhoneCodeTI.getEditText());
        mListPopupWindow.setModal(true);
        mListPopupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.code_spinner_width));
        // index stays -1 when nothing matched. The field and mCountryCode are then left as they
        // were, and mCountryCode stays null until the user picks an item.
        if (index >= 0) {
            mListPopupWindow.setSelection(index);
            mPhoneCodeTI.getEditText().setText(countryCodesList.get(index).getDialCode());
            mSignUpInfo.code = countryCodesList.get(index).getDialCode();
            mCountryCode = countryCodesList.get(index).getCode();
        }
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1) {
                    mSignUpInfo.code = countryCodesList.get(position).getDialCode();
                    mPhoneCodeTI.getEditText().setText(countryCodesList.get(position).getDialCode());
                    mListPopupWindow.dismiss();
                    // mCountryCode is the country code, not the dial code; goNext hands it to step
                    // 2.
                    mCountryCode = countryCodesList.get(position).getCode();
                }
            }
        });
    }

    @Override
    public void setTextWatchers() {
        setEmailTextChangedListener();
        setPhoneCodeTextChangedListener();
        setPhoneNumberTextChangedListener();
        setFirstNameTextChangedListener();
        setLastNameTextChangedListener();
        setUniqueNameTextChangedListener();
        setPasswordTextChangedListener();
        setConfirmPasswordTextChangedListener();
    }

    @Override
    public void suggestUniqueName() {
        if (mUniqueNameTI.getEditText() != null && mEmailTI.getEditText() != null) {
            String suggestedName = null;
            String regexToReplaceUnAcceptedChars = "[^A-Za-z0-9]";
            String email = mEmailTI.getEditText().getText().toString();
            if (!email.contains("@")) {
                suggestedName = email.replaceAll(regexToReplaceUnAcceptedChars, "");
            } else {
                String[] split = email.split("@");
                suggestedName = split[0].replaceAll(regexToReplaceUnAcceptedChars, "");
            }
            // A 20-character result keeps characters 0 to 14, so the stored name is never longer
            // than 15.
            if (suggestedName.length() >= 15) {
                suggestedName = suggestedName.substring(0, 15);
            }
            mUniqueNameTI.getEditText().setText(suggestedName);
        }
    }

    private void setConfirmPasswordTextChangedListener() {
        // For non-empty text, fewer than 8 characters shows the minimum-length error. Otherwise
        // the presenter checks the password regex, and if the password field is not empty the two
        // texts are compared: a match clears both fields' errors, a mismatch flags this field.
        mConfirmPasswordTI.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    if (charSequence.length() >= 8) {
                        if (mPresenter.validateInput(getString(R.string.regex_password), charSequence, R.string.error_characters_password, InputTypeSV.CONFIRM_PASSWORD) && mPasswordTI.getEditText().getText().length() > 0) {
                            if (mPasswordTI.getEditText().getText().toString().equals(charSequence.toString())) {
                                hideInputError(InputTypeSV.CONFIRM_PASSWORD);
                                hideInputError(InputTypeSV.PASSWORD);
                            } else showInputError(R.string.error_passwords_dont_match, InputTypeSV.CONFIRM_PASSWORD);
                        }
                    } else showInputError(R.string.error_min_characters_count_8, InputTypeSV.CONFIRM_PASSWORD);
                    // In hidden-password mode the password field is non-focusable, so every error
                    // on both fields is cleared whatever was set above.
                    if (!mPasswordTI.getEditText().isFocusable()) {
                        hideInputError(InputTypeSV.CONFIRM_PASSWORD);
                        hideInputError(InputTypeSV.PASSWORD);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSignUpInfo.confirmPassword = editable.toString();
            }
        });
    }

    private void setPasswordTextChangedListener() {
        // Mirror of the confirm watcher, except that a mismatch flags the password field. Because
        // a match clears both errors, fixing either side also clears the other's mismatch error.
        mPasswordTI.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    if (charSequence.length() >= 8) {
                        if (mPresenter.validateInput(getString(R.string.regex_password), charSequence, R.string.error_characters_password, InputTypeSV.PASSWORD) && mConfirmPasswordTI.getEditText().getText().length() > 0) {
                            if (mConfirmPasswordTI.getEditText().getText().toString().equals(charSequence.toString())) {
                                hideInputError(InputTypeSV.CONFIRM_PASSWORD);
                                hideInputError(InputTypeSV.PASSWORD);
                            } else showInputError(R.string.error_passwords_dont_match, InputTypeSV.PASSWORD);
                        }
                    } else showInputError(R.string.error_min_characters_count_8, InputTypeSV.PASSWORD);
                    if (!mConfirmPasswordTI.getEditText().isFocusable()) {
                        hideInputError(InputTypeSV.CONFIRM_PASSWORD);
                        hideInputError(InputTypeSV.PASSWORD);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSignUpInfo.password = editable.toString();
            }
        });
    }

    private void setUniqueNameTextChangedListener() {
        // The field always shows '@' followed by the name, and the model stores the text without
        // that first character.
        mUniqueNameTI.getEditText().addTextChangedListener(new CustomTextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    // Deleting down to one character, such as "@a" to "@", empties the field so
                    // the bare '@' does not remain.
                    if (charSequence.length() == 1 && before >= 1) {
                        mUniqueNameTI.getEditText().setText("");
                    } else if (charSequence.length() == 1) {
                        Spannable text = getSpannable(String.format("@%s", charSequence), getContext());
                        mUniqueNameTI.getEditText().setText(text);
                        mUniqueNameTI.getEditText().setSelection(2);
                    }
                    // Lengths count the '@'. Under 5 means fewer than 4 name characters, and over
                    // 16 means more than 15. Between those, for example "@abcd", the presenter
                    // checks "abcd" against the unique-name regex.
                    if (charSequence.length() < 5)
                        showInputError(R.string.error_min_characters_count_4, InputTypeSV.UNIQUE_NAME);
                    if (charSequence.length() > 16)
                        showInputError(R.string.error_max_characters_count_15, InputTypeSV.UNIQUE_NAME);
                    else if (charSequence.length() > 4)
                        mPresenter.validateInput(getString(R.string.regex_unique_name), charSequence.toString().substring(1), R.string.error_unique_name_symbols, InputTypeSV.UNIQUE_NAME);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text set from code, such as a suggestion "johndoe1", arrives without '@'. It is
                // rewritten as "@johndoe1" with the cursor at the end, and that setText runs these
                // watchers again.
                if (mUniqueNameTI.getEditText().getText().length() > 0) {
                    if (mUniqueNameTI.getEditText().getText().toString().charAt(0) != '@') {
                        Spannable text = getSpannable(String.format("@%s", editable.toString()), getContext());
                        mUniqueNameTI.getEditText().setText(text);
                        mUniqueNameTI.getEditText().setSelection(mUniqueNameTI.getEditText().getText().length());
                    }
                }
                if (editable.length() > 1)
                    mSignUpInfo.uniqueName = editable.toString().substring(1, editable.length());
            }
        });
    }

    private void setLastNameTextChangedListener() {
        // Surnames of 2 to 15 characters go to the presenter. A single character shows the minimum
        // error and 16 or more shows the maximum error. Empty text triggers no check, so any
        // earlier error stays.
        mLastNameTI.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    if (charSequence.length() > 1 && charSequence.length() < 16)
                        mPresenter.validateInput(charSequence.toString(), InputTypeSV.SURNAME);
                    else if (charSequence.length() < 2)
                        showInputError(R.string.error_min_characters_count_2, InputTypeSV.SURNAME);
                    else if (charSequence.length() > 15)
                        showInputError(R.string.error_max_characters_count_15, InputTypeSV.SURNAME);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSignUpInfo.surname = editable.toString();
            }
        });
    }

    private void setFirstNameTextChangedListener() {
        // The same length rules as the surname, applied to the first-name field.
        mFirstNameTI.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    if (charSequence.length() > 1 && charSequence.length() < 16)
                        mPresenter.validateInput(charSequence.toString(), InputTypeSV.FIRST_NAME);
                    else if (charSequence.length() < 2)
                        showInputError(R.string.error_min_characters_count_2, InputTypeSV.FIRST_NAME);
                    else if (charSequence.length() > 15)
                        showInputError(R.string.error_max_characters_count_15, InputTypeSV.FIRST_NAME);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSignUpInfo.firstName = editable.toString();
            }
        });
    }

    private void setPhoneNumberTextChangedListener() {
        mPhoneNumberTI.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    // Every non-empty change is checked against the phone-number regex.
                    mPresenter.validateInput(getString(R.string.regex_phone_number), charSequence, R.string.error_invalid_phone_number, InputTypeSV.PHONE_NUMBER);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strips leading zeros but never the last character: "00123" becomes "123" and
                // "000" becomes "0", because the lookahead stops the match before the end.
                mSignUpInfo.mobile = editable.toString().replaceFirst("^0+(?!$)", "");
                Log.i("register", mSignUpInfo.mobile);
            }
        });
    }

    private void setPhoneNumberOnFocusChangedListener() {
        // The tooltip is created here, so onPhoneHelpClick depends on setUpView having attached
        // the focus listeners first.
        mPhoneNumberTooltip = TooltipHelper.createToolTipDialogBoxCounter(mPhoneCL, R.string.signup_help_phone, Gravity.BOTTOM, getContext());
        mPhoneNumberTI.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus the host scrolls by 100, and the hint shows only while the field is
                // empty in portrait. Losing focus dismisses it.
                if (hasFocus) {
                    ((SignInActivity) getActivity()).scrollBy(100);
                    if (mPhoneNumberTI.getEditText().getText().toString().isEmpty()) {
                        if (getResources().getBoolean(R.bool.isPortrait))
                            mPhoneNumberTooltip.show();
                    }
                } else {
                    mPhoneNumberTooltip.dismiss();
                }
            }
        });
    }

    private void setPhoneCodeTextChangedListener() {
        // Only mirrors the dial code into the model; the code has no validation of its own.
        mPhoneCodeTI.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mSignUpInfo.code = editable.toString();
            }
        });
    }

    private void setEmailTextChangedListener() {
        mEmailTI.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    // Each non-empty change is checked against the email pattern and then
                    // re-derives the unique name, so any email edit replaces whatever the
                    // unique-name field held.
                    mPresenter.validateInput(getString(R.string.email_pattern), charSequence, R.string.error_invalid_email, InputTypeSV.EMAIL);
                    suggestUniqueName();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSignUpInfo.email = editable.toString();
            }
        });
    }

    private void setEmailOnFocusChangedListener() {
        // Creates the email tooltip used by onEmailHelpClick; it exists only after setUpView has
        // run.
        mEmailTooltip = TooltipHelper.createToolTipDialogBox(mEmailTI.getEditText(), R.string.signup_email_help, Gravity.BOTTOM, getContext());
        mEmailTI.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ((SignInActivity) getActivity()).scrollBy(100);
                    if (mEmailTI.getEditText().getText().toString().isEmpty()) {
                        if (getResources().getBoolean(R.bool.isPortrait))
                            mEmailTooltip.show();
                    }
                } else {
                    // On leaving the email field, a name is suggested only if the unique-name
                    // field is empty, the email shows no error and it is not empty.
                    if (mUniqueNameTI.getEditText().getText().length() <= 0 && mEmailTI.getError() == null && !mEmailTI.getEditText().getText().toString().isEmpty()) {
                        suggestUniqueName();
                    }
                    mEmailTooltip.dismiss();
                }

            }
        });
    }

    @Override
    public void showMessage(int messageId, boolean isLong) {
        // The message id is resolved only while the fragment is attached to an activity.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showToast(getString(messageId), isLong);
    }

    @Override
    public void showTextMessage(String message, boolean isLong) {
        ((BaseActivity) getActivity()).showToast(message, isLong);
    }

    @Override
    public void showSavedData() {
        // When the presenter reports stored data, the fields are refilled from preferences, and
        // each setText runs that field's watcher. The stored unique name has no '@', so its
        // watcher adds one back.
        if (mPresenter.savedToSP(getActivity())) {
            mEmailTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "email", null));
            mPhoneNumberTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "mobile", null));
            mPhoneCodeTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "phone code", null));
            mFirstNameTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "first name", null));
            mLastNameTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "surname", null));
            mUniqueNameTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "uniquename", null));
            mPasswordTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "password", null));
            mConfirmPasswordTI.getEditText().setText(SharedPrefHelper.getSharedPref(getActivity(), "confirm password", null));
        }
        // The model is then overwritten straight from preferences, whether or not the fields were
        // refilled. A missing key comes back as the null default.
        if (mSignUpInfo != null) {
            mSignUpInfo.email = SharedPrefHelper.getSharedPref(getActivity(), "email", null);
            mSignUpInfo.mobile = SharedPrefHelper.getSharedPref(getActivity(), "mobile", null);
            mSignUpInfo.code = SharedPrefHelper.getSharedPref(getActivity(), "phone code", null);
            mSignUpInfo.firstName = SharedPrefHelper.getSharedPref(getActivity(), "first name", null);
            mSignUpInfo.surname = SharedPrefHelper.getSharedPref(getActivity(), "surname", null);
            mSignUpInfo.uniqueName = SharedPrefHelper.getSharedPref(getActivity(), "uniquename", null);
            mSignUpInfo.password = SharedPrefHelper.getSharedPref(getActivity(), "password", null);
            mSignUpInfo.confirmPassword = SharedPrefHelper.getSharedPref(getActivity(), "confirm password", null);
        }
    }

    @Override
    public boolean checkNotNull() {
        // True only when every required field has text, the terms box is checked and no layout has
        // its error enabled. Passwords may be empty only when an id was supplied.
        return mEmailTI.getEditText().getText().length() != 0 &&
                mPhoneCodeTI.getEditText().getText().length() != 0 &&
                mPhoneNumberTI.getEditText().getText().length() != 0 &&
                mFirstNameTI.getEditText().getText().length() != 0 &&
                mLastNameTI.getEditText().getText().length() != 0 &&
                mUniqueNameTI.getEditText().getText().length() != 0 &&
                ((mPasswordTI.getEditText().getText().length() != 0 &&
                        mConfirmPasswordTI.getEditText().getText().length() != 0) || !mFbFacebookId.isEmpty()) &&
                isChecked &&
                !mEmailTI.isErrorEnabled() &&
                !mPhoneCodeTI.isErrorEnabled() &&
                !mPhoneNumberTI.isErrorEnabled() &&
                !mFirstNameTI.isErrorEnabled() &&
                !mLastNameTI.isErrorEnabled() &&
                !mUniqueNameTI.isErrorEnabled() &&
                !mPasswordTI.isErrorEnabled() &&
                !mConfirmPasswordTI.isErrorEnabled();
    }

    @Override
    public void showInputError(int errorMessageId, InputTypeSV inputType) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout != null) {
            // The enabled flag is what checkNotNull reads, so it is set alongside the message.
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getString(errorMessageId));
        }
    }

    @Override
    public void showStringInputError(String errorMessage, InputTypeSV inputType) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout != null) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(errorMessage);
        }
    }

    @Override
    public void hideInputError(InputTypeSV inputType) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout != null) {
            // Turning the error off is what marks the field valid again for checkNotNull.
            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Maps an input type to its layout. Any constant without a case here returns null, and every
     * caller checks for null.
     */
    private TextInputLayout getTextInputLayout(InputTypeSV inputType) {
        TextInputLayout textInputLayout = null;
        switch (inputType) {
            case EMAIL:
                textInputLayout = mEmailTI;
                break;
            case PHONE_NUMBER:
                textInputLayout = mPhoneNumberTI;
                break;
            case FIRST_NAME:
                textInputLayout = mFirstNameTI;
                break;
            case SURNAME:
                textInputLayout = mLastNameTI;
                break;
            case UNIQUE_NAME:
                textInputLayout = mUniqueNameTI;
                break;
            case PASSWORD:
                textInputLayout = mPasswordTI;
                break;
            case CONFIRM_PASSWORD:
                textInputLayout = mConfirmPasswordTI;
                break;
        }
        return textInputLayout;
    }

    @Override
    public void setNewUsername(String suggestedUsername) {
        // An empty suggestion is ignored. A non-empty one lacks the '@', which the unique-name
        // watcher adds.
        if (!suggestedUsername.isEmpty()) {
            mUniqueNameTI.getEditText().setText(suggestedUsername);
        }
    }

    @Override
    public void sendVerification() {
        // Saves the form first. The unique name drops its first character ("@johndoe1" becomes
        // "johndoe1"), and the phone loses leading zeros by the same rule as its watcher.
        saveToSharePref();
        if (!mFbFacebookId.isEmpty()) {
            SharedPrefHelper.addSharedPref(getActivity(), "facebook id", mFbFacebookId);
        }
        String uniquename = mUniqueNameTI.getEditText().getText().toString();
        uniquename = uniquename.substring(1, uniquename.length());
        String phoneNumber = mPhoneNumberTI.getEditText().getText().toString().replaceFirst("^0+(?!$)", "");
        mPresenter.sendVerificationRequest(mEmailTI.getEditText().getText().toString(), mPhoneCodeTI.getEditText().getText().toString(), phoneNumber, uniquename);
    }

    @Override
    public void goNext(String VerificationCode) {
        // Saves again and hands step 2 the country code picked from the popup plus the
        // verification code, under keys taken from string resources.
        saveToSharePref();
        SignUpStep2Fragment signUpStep2Fragment = new SignUpStep2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.country_code_bundle_data), mCountryCode);
        bundle.putString(getString(R.string.verification_code_bundle_data), VerificationCode);
        signUpStep2Fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), signUpStep2Fragment, SignUpStep2Fragment.TAG_FRAGMENT_REGISTER2);
    }

    @Override
    public void setUpView(SignInActivity activity) {
        // Configures the host's bottom button and toolbar, then attaches the focus listeners,
        // which also build both tooltips.
        activity.setBottomButtonVisibility(true);
        activity.setBottomButtonText(getString(R.string.signup_next_button));
        activity.setToolbarVisibility(true);
        setOnFocusedChangedListeners();
    }

    private void setOnFocusedChangedListeners() {
        TextInputOnFocusChangedListener focusChangedListener = new TextInputOnFocusChangedListener();

        // Walks every input type that has a layout. Email and phone get listeners with tooltips;
        // all others share one listener that only scrolls.
        for (InputTypeSV type : InputTypeSV.values()) {
            if (getTextInputLayout(type) != null) {
                switch (type) {
                    case EMAIL:
                        setEmailOnFocusChangedListener();
                        break;
                    case PHONE_NUMBER:
                        setPhoneNumberOnFocusChangedListener();
                        break;
                    default:
                        getTextInputLayout(type).getEditText().setOnFocusChangeListener(focusChangedListener);
                        break;
                }
            }
        }
    }

    @Override
    public void saveToSharePref() {
        // The unique name is stored without its first character under "uniquename", and with it
        // under "username".
        String uniquename = mUniqueNameTI.getEditText().getText().toString();
        uniquename = uniquename.substring(1, uniquename.length());
        Activity activity = getActivity();
        SharedPrefHelper.addSharedPref(activity, "email", mEmailTI.getEditText().getText().toString());
        SharedPrefHelper.addSharedPref(activity, "first name", mFirstNameTI.getEditText().getText().toString());
        SharedPrefHelper.addSharedPref(activity, "surname", mLastNameTI.getEditText().getText().toString());
        SharedPrefHelper.addSharedPref(activity, "uniquename", uniquename);
        SharedPrefHelper.addSharedPref(activity, "mobile", mPhoneNumberTI.getEditText().getText().toString());
        SharedPrefHelper.addSharedPref(activity, "phone code", mPhoneCodeTI.getEditText().getText().toString());
        SharedPrefHelper.addSharedPref(getActivity(), "username", mUniqueNameTI.getEditText().getText().toString());
        SharedPrefHelper.addSharedPref(getActivity(), "password", mPasswordTI.getEditText().getText().toString());
        if (!mPasswordTI.getEditText().getText().toString().isEmpty()) {
            SharedPrefHelper.addSharedPref(activity, "password", mPasswordTI.getEditText().getText().toString());
        }
        // The confirm password is written only when non-empty, so in hidden-password mode any
        // earlier stored value remains.
        if (!mConfirmPasswordTI.getEditText().getText().toString().isEmpty()) {
            SharedPrefHelper.addSharedPref(activity, "confirm password", mConfirmPasswordTI.getEditText().getText().toString());
        }
        // A marker that step 1 data exists in preferences.
        SharedPrefHelper.addSharedPref(activity, "save data part 1", "true");
    }

    /**
     * The unique name as shown in its field: the text with its leading '@' in the accent colour.
     */
    private Spannable getSpannable(String text, Context context) {
        Spannable spannable = new SpannableString(text);
        // Only the first character is coloured; text without a leading '@' is returned unstyled.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking the
        // colour.
        if (text.startsWith("@")) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Shared focus listener for the fields other than email and phone. On focus it scrolls the
     * host SignInActivity by 100, and the cast fails under any other host.
     */
    private class TextInputOnFocusChangedListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ((SignInActivity) getActivity()).scrollBy(100);
            }
        }
    }
}

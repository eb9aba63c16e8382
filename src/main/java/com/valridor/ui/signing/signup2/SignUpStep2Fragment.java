/*
 * Collects the second sign-up step in a SignUpInfoPart2 that the pickers and text watchers fill in
 * and that is written to shared preferences before the SMS code is checked. onCreateView binds the
 * views, creates the presenter and calls initSPData, which is expected to call back into
 * setTextWatchers, the spinner setters and showSavedData. The country and gender popups and the
 * birth date dialog write through setBirthDate, setGender and setCountry, which keep the model
 * value and the shown text together. The SMS code check leads, through the presenter's goNext(),
 * to registration. goNext(token) then saves the login state, clears the saved-data flag and opens
 * home.
 */
package com.valridor.ui.signing.signup2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.signing.VerificationSmsCodeRequest;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TooltipHelper;
import com.valridor.model.CountryCodes;
import com.valridor.model.signing.SignUpInfoPart2;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.crop_photo.CropCirclePhotoActivity;
import com.valridor.ui.dialogs.GalleryDialogFragment;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.signing.LoginStateHelper;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.signing.registerfailed.RegistrationFailedFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Second sign-up step: birth date, gender, country, the SMS code sent in step one, an optional
 * referral code and an optional avatar. The bottom button of SignInActivity verifies the SMS code
 * and then registers the account with the data of both steps.
 */
public class SignUpStep2Fragment extends Fragment implements SignUpStep2Contract.View {

    /**
     * Tag for recognizing fragment
     */
    public static String TAG_FRAGMENT_REGISTER2 = SignUpStep2Fragment.class.getSimpleName();

    @Nullable
    @BindView(R.id.date_of_birth_ti)
    TextInputLayout mBirthDateTI;
    @Nullable
    @BindView(R.id.gender_ti)
    TextInputLayout mGenderTI;
    @Nullable
    @BindView(R.id.country_ti)
    TextInputLayout mCountryTI;
    @Nullable
    @BindView(R.id.sms_verification_ti)
    TextInputLayout mSmsVerificationTI;
    @Nullable
    @BindView(R.id.referral_codde_ti)
    TextInputLayout mRefferalCodeTI;
    @BindView(R.id.avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.codes_cl)
    ConstraintLayout mCodesCL;
    /**
     * Gender names from the array resource; a popup position indexes straight into this array.
     */
    @BindArray(R.array.genders)
    String[] mGenders;

    private View mRootView;
    private SignUpStep2Presenter mPresenter;
    private SignUpInfoPart2 mSignUpInfo;
    /**
     * ISO code of the country whose dial code was picked in step one; preselects the country.
     */
    private String mCountryCode;
    /**
     * Starts as an empty list, so showSavedData can loop over it before setCountrySpinner has
     * replaced it.
     */
    private List<CountryCodes.CountryCode> mCountries = new ArrayList<>();
    /**
     * Both popups stay null until setCountrySpinner or setGenderSpinner has run; the click
     * handlers call show() on them without a check.
     */
    private ListPopupWindow mCountryPopupWindow;
    private ListPopupWindow mGenderPopupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The bundle key is itself a string resource, so the sender must use the same resource
            // name to be read here.
            mCountryCode = getArguments().getString(getString(R.string.country_code_bundle_data));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model is created before the presenter, so the watchers and saved-data setters called
        // from initSPData have an object to write into.
        mRootView = inflater.inflate(R.layout.fragment_register_s2, container, false);
        ButterKnife.bind(this, mRootView);
        mSignUpInfo = new SignUpInfoPart2();
        mPresenter = new SignUpStep2Presenter(this, getActivity());
        mPresenter.initSPData();
        KeyboardHelper.setupUI(mRootView, getContext());
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the fragment to be hosted in SignInActivity; any other host throws
        // ClassCastException here.
        mPresenter.subscribe((SignInActivity) getActivity());
    }

    @Override
    public void onPause() {
        // Unsubscribing before super.onPause drops the activity reference while the fragment is
        // still fully attached.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setUpView(SignInActivity activity) {
        activity.setBottomButtonVisibility(true);
        activity.setBottomButtonText(getString(R.string.signup_register_button));
        activity.setToolbarVisibility(true);
    }

    @OnClick(R.id.country_et)
    public void onCountryClick() {
        KeyboardHelper.hideKeyboard(mRootView, getActivity());
        mCountryPopupWindow.show();
    }

    @OnClick(R.id.gender_et)
    public void onGenderClick() {
        KeyboardHelper.hideKeyboard(mRootView, getActivity());
        mGenderPopupWindow.show();
    }

    @OnClick(R.id.date_of_birth_et)
    public void onBirthDateClick() {
        KeyboardHelper.hideKeyboard(mRootView, getActivity());
        DateFormatHelper.showDoBCalendar(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the time fields, so the formatted date depends only on year,
                // month and day. month is zero-based, as DatePickerDialog delivers it.
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                setBirthDate(DateFormatHelper.getDateWithFormat(DateFormatHelper.API_PROFILE_DATE_FORMAT, calendar.getTime()));
            }
        });
    }

    /**
     * Sends the SMS code again, to the phone number of step one.
     */
    @OnClick(R.id.resend_sms_iv)
    public void onResendClick() {
        // The dial code, e-mail and unique name come from shared preferences and the number from
        // getPhoneNumber, so the resend uses what step one stored.
        mPresenter.resendSmsCode(
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_CODE, ""),
                getPhoneNumber(),
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_EMAIL, ""),
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_UNIQUENAME, ""));
    }

    @OnClick(R.id.referral_help_iv)
    public void onReferralHelpClick() {
        TooltipHelper.createToolTipDialogBox(mRootView.findViewById(R.id.referral_help_iv),
                R.string.signup_referral_help, Gravity.BOTTOM, getContext()).show();
    }

    @OnClick(R.id.upload_btn)
    public void onUploadPhotoButtonClick() {
        GalleryDialogFragment galleryDialogFragment = GalleryDialogFragment.newInstance(
                new Bundle(),
                getString(R.string.choose_image_label),
                getString(R.string.camera_btn),
                getString(R.string.gallery_btn),
                false,
                CropCirclePhotoActivity.class.getName());
        // The child fragment manager is used here, and the crop result is read back in
        // onActivityResult below.
        galleryDialogFragment.show(getChildFragmentManager(), "gallery_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera or gallery request codes with RESULT_OK and a "photoUri" extra set the
        // photo; cancelled or other results are ignored.
        if ((requestCode == BaseCropPhotoActivity.CAMERA_REQUEST_CODE
                || requestCode == BaseCropPhotoActivity.GALLERY_REQUEST_CODE) && resultCode == Activity.RESULT_OK
                && data != null && data.hasExtra("photoUri")) {
            setPhoto(data.getExtras().getString("photoUri"));
        }
    }

    /**
     * Verifies the typed SMS code; the presenter registers the account once it is accepted.
     */
    public void sendCodeVerification() {
        KeyboardHelper.hideKeyboard(mRootView, getActivity());
        // Writes this step's values to shared preferences before the request, so they are kept
        // even if the check fails.
        saveToSharePref();
        VerificationSmsCodeRequest request = new VerificationSmsCodeRequest(
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_CODE, ""),
                getPhoneNumber(),
                mSignUpInfo.smsCode);
        // The presenter is passed as its own listener, so it receives the answer of the check.
        mPresenter.sendCodeVerification(request, mPresenter);
    }

    /**
     * The phone number of step one without its leading zeros, as it was sent for verification.
     */
    private String getPhoneNumber() {
        // The lookahead keeps the last digit when the number is all zeros: "00712" becomes "712",
        // "000" becomes "0", and "" stays "".
        return SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_MOBILE, "").replaceFirst("^0+(?!$)", "");
    }

    @Override
    public boolean checkNotNull() {
        // The referral code and the photo are optional and not checked; a field counts as filled
        // only when non-null and non-empty.
        return !isEmpty(mSignUpInfo.birthdate) &&
                !isEmpty(mSignUpInfo.gender) &&
                !isEmpty(mSignUpInfo.country) &&
                !isEmpty(mSignUpInfo.smsCode);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    @Override
    public void setTextWatchers() {
        EditText smsCodeET = mRootView.findViewById(R.id.sms_verification_et);
        smsCodeET.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The code is trimmed before it is stored, and any earlier error is cleared on
                // every edit.
                mSignUpInfo.smsCode = editable.toString().trim();
                if (mSmsVerificationTI != null) {
                    mSmsVerificationTI.setErrorEnabled(false);
                }
            }
        });
        EditText referralET = mRootView.findViewById(R.id.referral_codde_et);
        referralET.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The referral code is trimmed like the SMS code but shows no error state.
                mSignUpInfo.refferal = editable.toString().trim();
            }
        });
    }

    @Override
    public void setCountrySpinner(final List<CountryCodes.CountryCode> countryList) {
        mCountries = countryList;
        List<String> countryNames = new ArrayList<>();
        // The index stays -1 unless a country's ISO code equals mCountryCode, ignoring case; a
        // null mCountryCode never matches.
        int index = -1;
        for (CountryCodes.CountryCode country : countryList) {
            if (mCountryCode != null && mCountryCode.equalsIgnoreCase(country.getCode())) {
                // Read before the add, so the size is the position this country is about to take.
                // For a list of France, Spain with "es", the index is 1. If several countries
                // match, the last one wins.
                index = countryNames.size();
            }
            countryNames.add(country.getCountryName());
        }
        EditText countryET = mRootView.findViewById(R.id.country_et);
        mCountryPopupWindow = new ListPopupWindow(getActivity());
        mCountryPopupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.dropdown_item, countryNames));
        mCountryPopupWindow.setAnchorView(countryET);
        mCountryPopupWindow.setModal(true);
        if (index >= 0) {
            mCountryPopupWindow.setSelection(index);
            // Preselects the step one country in the model and field, so the user need not pick it
            // again.
            setCountry(countryList.get(index));
        }
        mCountryPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a -1 position before it is used as a list index.
                if (position != -1) {
                    setCountry(countryList.get(position));
                    mCountryPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void setGenderSpinner() {
        EditText genderET = mRootView.findViewById(R.id.gender_et);
        mGenderPopupWindow = new ListPopupWindow(getActivity());
        mGenderPopupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.dropdown_item, mGenders));
        mGenderPopupWindow.setAnchorView(genderET);
        mGenderPopupWindow.setModal(true);
        mGenderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1) {
                    // The chosen name itself, not its position, is stored as the gender value.
                    setGender(mGenders[position]);
                    mGenderPopupWindow.dismiss();
                }
            }
        });
    }

    private void setBirthDate(String apiDate) {
        // The model keeps the API format and the field shows it in the DOB format, so saved and
        // sent values stay in the API format.
        mSignUpInfo.birthdate = apiDate;
        EditText birthDateET = mRootView.findViewById(R.id.date_of_birth_et);
        birthDateET.setText(DateFormatHelper.changeDateFormat(DateFormatHelper.API_PROFILE_DATE_FORMAT,
                DateFormatHelper.DOB_FORMAT, apiDate));
    }

    private void setGender(String gender) {
        mSignUpInfo.gender = gender;
        ((EditText) mRootView.findViewById(R.id.gender_et)).setText(gender);
    }

    private void setCountry(CountryCodes.CountryCode country) {
        // The model keeps the ISO code and the field shows the country name; showSavedData matches
        // the saved code back to a country.
        mSignUpInfo.country = country.getCode();
        ((EditText) mRootView.findViewById(R.id.country_et)).setText(country.getCountryName());
    }

    private void setPhoto(String photoUri) {
        mSignUpInfo.photoUri = photoUri;
        GlideHelper.setProfileImage(getContext(), mAvatarIV, photoUri);
    }

    @Override
    public void showSavedData() {
        // Nothing is restored unless the presenter reports saved sign-up data.
        if (!mPresenter.savedToSP(getActivity())) {
            return;
        }
        String birthDate = SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_BIRTHDATE, "");
        if (!birthDate.isEmpty()) {
            setBirthDate(birthDate);
        }
        String gender = SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_GENDER, "");
        if (!gender.isEmpty()) {
            setGender(gender);
        }
        String countryCode = SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_COUNTRY, "");
        // Matches only against mCountries, so nothing is restored if setCountrySpinner has not run
        // yet. A match replaces any country preselected from step one.
        for (CountryCodes.CountryCode country : mCountries) {
            if (country.getCode().equalsIgnoreCase(countryCode)) {
                setCountry(country);
            }
        }
        ((EditText) mRootView.findViewById(R.id.referral_codde_et)).setText(
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_REFFERAL, ""));
        String photo = SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_PHOTO, "");
        if (!photo.isEmpty()) {
            // A saved photo URI is reloaded into the avatar the same way as a freshly cropped one.
            setPhoto(photo);
        }
    }

    @Override
    public void saveToSharePref() {
        Activity activity = getActivity();
        // valueOf turns unset fields into "", which showSavedData treats as nothing saved.
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_BIRTHDATE, valueOf(mSignUpInfo.birthdate));
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_GENDER, valueOf(mSignUpInfo.gender));
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_COUNTRY, valueOf(mSignUpInfo.country));
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_SMSCODE, valueOf(mSignUpInfo.smsCode));
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_REFFERAL, valueOf(mSignUpInfo.refferal));
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_PHOTO, valueOf(mSignUpInfo.photoUri));
        // Marks this step as saved, next to the flag for step one.
        SharedPrefHelper.addSharedPref(activity, SharedPrefHelper.SP_SAVE_DATA_P2, "true");
    }

    private static String valueOf(String value) {
        return value != null ? value : "";
    }

    @Override
    public void showTextMessage(String msg, boolean isError) {
        // Checked because answers can arrive after the fragment is detached, when getActivity() is
        // null.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(msg, false);
        }
    }

    @Override
    public void showMessage(int msgResId, boolean isError) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(msgResId), false);
        }
    }

    @Override
    public void goBack() {
        // Returns to the previous fragment on the back stack, step one when it was added there.
        getFragmentManager().popBackStack();
    }

    @Override
    public void goToRegisterFailed() {
        // Replaces this step with the failure screen.
        FragmentHelper.replaceFragment(getFragmentManager(), new RegistrationFailedFragment(),
                RegistrationFailedFragment.TAG_FRAGMENT_REGISTRATION_FAILED);
    }

    @Override
    public void goToLoading() {
        // Only the bottom button text changes to show progress; the view itself stays.
        if (getActivity() != null) {
            ((SignInActivity) getActivity()).setBottomButtonText(getString(R.string.signup_registering));
        }
    }

    /**
     * The SMS code was accepted: the account is registered.
     */
    @Override
    public void goNext() {
        // Registration starts only after the SMS code was accepted, using the activity for its
        // data.
        mPresenter.register(getActivity());
    }

    /**
     * The account was registered and logged in with the given session token.
     */
    @Override
    public void goNext(String token) {
        // The answer can come after the fragment is detached; without an activity nothing is saved
        // or opened.
        if (getActivity() == null) {
            return;
        }
        // The unique name and password saved during sign-up are read back with a null default, to
        // log the new account in with the token.
        LoginStateHelper.saveLoginState(getActivity(), token,
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_UNIQUENAME, null),
                SharedPrefHelper.getSharedPref(getActivity(), SharedPrefHelper.SP_PASSWORD, null));
        // The sign-up is done, so its data is no longer offered on the next sign-up.
        SharedPrefHelper.addSharedPref(getActivity(), SharedPrefHelper.SP_SAVE_DATA, "false");
        // Opening home comes last, after the login state and the cleared flag are stored.
        LoginStateHelper.openHome(getActivity());
    }
}

/*
 * Drives the profile settings screen. It fetches the profile through ProfileSettingsInteractor and
 * pushes the values into the view. On UpdateProfileDataEvent it validates the edited general
 * information and sends it. Load results come back through the OnGetFinished callbacks and save
 * results through the OnPutFinished ones, and a successful save starts a fresh load. The last
 * loaded profile is the shared state that gates saving.
 */
package com.valridor.ui.my_profile.profile_settings;

import android.content.Context;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.SuccessResponse;
import com.valridor.eventbus.UpdateProfileDataEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.UserProfile;
import com.valridor.model.settings.AccountSettings;
import com.valridor.model.settings.GeneralProfileInfo;
import com.valridor.ui.validation.InputTypeSV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Loads the user's profile into the settings list and saves the edited general information when
 * the host's bottom button posts UpdateProfileDataEvent.
 */
public class ProfileSettingsPresenter implements ProfileSettingsContract.Interactor.OnGetFinishedListener,
        ProfileSettingsContract.Interactor.OnPutFinishedListener {

    private ProfileSettingsContract.View mView;
    private ProfileSettingsContract.Interactor mInteractor;
    private ValidationHelper mValidator;
    /**
     * Read from shared preferences and encoded once, at construction; a token stored later is not
     * seen by this instance.
     */
    private String mToken;

    /**
     * Null until the first successful load, then replaced by each later load.
     */
    private UserProfile mUserProfile;

    public ProfileSettingsPresenter(ProfileSettingsContract.View view, Context context) {
        mView = view;
        // Each presenter makes its own interactor and passes itself as the listener, so results
        // return to this instance.
        mInteractor = new ProfileSettingsInteractor();
        mValidator = new ValidationHelper();
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(context, "token", "token"));
    }

    /**
     * Must be paired with unsubscribe(); registering twice on EventBus throws.
     */
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    public void loadUserProfile() {
        // The outcome arrives later in onGetResponse, onGetError or onGetFailure.
        mInteractor.getUserProfile(mToken, this);
    }

    /**
     * The last loaded profile (e-mail, mobile and password state for the account rows), or null
     * before the first response.
     */
    public UserProfile getUserProfile() {
        return mUserProfile;
    }

    @Subscribe
    public void onEvent(UpdateProfileDataEvent event) {
        // Nothing is sent before the profile has loaded or when no field was changed.
        if (mUserProfile == null || !mView.getGeneralInfoChanged()) {
            mView.showMessage(R.string.settings_nothing_changed, false);
            return;
        }
        // Only the two names are validated; bio, location, website, birthdate and gender are sent
        // exactly as the view gives them.
        GeneralProfileInfo info = mView.getGeneralInfo();
        // Short-circuit order: the last name is checked only if the first name passes. Either
        // failure stops the save with one shared message.
        if (!isNameValid(info.getFirstName(), InputTypeSV.FIRST_NAME) || !isNameValid(info.getLastName(), InputTypeSV.SURNAME)) {
            mView.showMessage(R.string.error_invalid_fields, true);
            return;
        }
        AccountSettings account = mView.getAccountSettings();
        // isPrivate is turned into the text "true" or "false" before being handed to the
        // interactor.
        mInteractor.saveUserProfile(mToken, info.getFirstName(), info.getLastName(), String.valueOf(account.isPrivate()),
                info.getBio(), info.getLocation(), info.getWebSite(), info.getBirthdayDate(), info.getGender(), this);
    }

    private boolean isNameValid(String name, InputTypeSV inputType) {
        // A null name fails before any validator call. Otherwise minimum length, maximum length
        // and allowed characters are checked in that order, and the first failing check ends the
        // test.
        return name != null && mValidator.validateMinLength(name, inputType)
                && mValidator.validateMaxLength(name, inputType) && mValidator.validateCharacters(name, inputType);
    }

    @Override
    public void onGetResponse(UserProfile profile) {
        // Stored first, so from here on onEvent no longer turns saves away for lack of a loaded
        // profile.
        mUserProfile = profile;
        mView.setGeneralInfo(profile.getFirstName(), profile.getSurname(), profile.getBio(), profile.getLocation(),
                profile.getWebSite(), profile.getBirthdayDate(), profile.getGender());
        mView.setAccountSettings(profile.getUsername(), profile.isPrivate(), profile.getLanguage(), profile.getTimezone(),
                profile.isNotifyNewFollowers(), profile.isNotifyLikes());
        // Called after both setters, so the adapter data is initialised from the values just
        // handed to the view.
        mView.initAdapterData();
    }

    @Override
    public void onGetFailure(int responseId) {
        mView.showMessage(responseId, true);
    }

    @Override
    public void onGetError(APIErrorList errorBody) {
        showFirstError(errorBody);
    }

    @Override
    public void onPutResponse(SuccessResponse response) {
        // The success message is shown before the reload request is sent.
        mView.showMessage(R.string.settings_changes_saved, false);
        // Reloads, so the saved values become the ones later edits are compared with.
        loadUserProfile();
    }

    @Override
    public void onPutFailure(int error) {
        mView.showMessage(error, true);
    }

    @Override
    public void onPutError(APIErrorList errorBody) {
        showFirstError(errorBody);
    }

    /**
     * Shared by the load and save error paths. Only the first entry's message is shown, and a null
     * or empty list shows nothing.
     */
    private void showFirstError(APIErrorList errorList) {
        if (errorList.getError() != null && !errorList.getError().isEmpty()) {
            mView.showTextMessage(errorList.getError().get(0).getMessage(), true);
        }
    }
}

/*
 * Declares the contract between the profile-settings view and the interactor that loads and saves
 * the user profile. The view exposes setters for general info and account settings, plus getters
 * that are read back when saving. The interactor reports through two listener interfaces, one for
 * the load and one for the save. Each listener has a success response, a string-resource failure
 * and a parsed API error list.
 */
package com.valridor.ui.my_profile.profile_settings;

import com.valridor.api.APIErrorList;
import com.valridor.api.SuccessResponse;
import com.valridor.model.UserProfile;
import com.valridor.model.settings.AccountSettings;
import com.valridor.model.settings.GeneralProfileInfo;

public interface ProfileSettingsContract {

    interface View {
        void setGeneralInfo(String firstName, String lastName, String bio, String location, String webSite, String birthdayDate, String gender);

        void setAccountSettings(String username, boolean isPrivate, String language, String timezone, boolean notifyNewFollowers, boolean notifyLikes);

        void initAdapterData();

        void notifyDataChanged();

        GeneralProfileInfo getGeneralInfo();

        boolean getGeneralInfoChanged();

        AccountSettings getAccountSettings();

        void showMessage(int messageId, boolean isError);

        void showTextMessage(String message, boolean isError);
    }

    interface Interactor {

        void getUserProfile(String token, ProfileSettingsContract.Interactor.OnGetFinishedListener listener);

        /**
         * Every field is passed as a String, including isPrivate, so callers must convert the
         * boolean themselves.
         */
        void saveUserProfile(String token,
                             String firstName,
                             String lastName,
                             String isPrivate,
                             String bio,
                             String location,
                             String website,
                             String birthdate,
                             String gender,
                             ProfileSettingsContract.Interactor.OnPutFinishedListener listener);


        interface OnGetFinishedListener {

            void onGetResponse(UserProfile response);

            void onGetFailure(int responseId);

            void onGetError(APIErrorList errorBody);
        }

        interface OnPutFinishedListener {

            void onPutResponse(SuccessResponse response);

            /**
             * Receives a string resource id, like onGetFailure.
             */
            void onPutFailure(int error);

            void onPutError(APIErrorList errorBody);
        }


    }
}

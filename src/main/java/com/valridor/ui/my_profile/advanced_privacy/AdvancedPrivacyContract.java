package com.valridor.ui.my_profile.advanced_privacy;

import com.valridor.api.APIErrorList;
import com.valridor.model.Privacy;
import com.valridor.model.adv_privacy.AdvancedPrivacyTrichoiceModel;

import java.util.ArrayList;

/**
 * Contract for the advanced privacy screen: an outer view (the activity with the toolbar and the
 * save button), an inner view (the fragment with the choice rows) and the interactor that loads
 * and saves the settings.
 */
public interface AdvancedPrivacyContract {

    interface OuterView {

        /**
         * Closes the screen, e.g. after the settings were saved.
         */
        void back();
    }

    interface InnerView {

        void presentChoices(ArrayList<AdvancedPrivacyTrichoiceModel> trichoices);

        void showTextMessage(String message);

        void showToast(int messageId);

        /**
         * The rows with the user's current selections, in the order follow, find, see posts.
         */
        ArrayList<AdvancedPrivacyTrichoiceModel> getTrichoices();
    }

    interface Interactor {

        void getAdvancedSettings(String token, OnFinishListener listener);

        /**
         * The three values are the API ints of the selected choices.
         */
        void saveAdvancedSettings(String token, int canFollow, int canFind, int canSeePosts, OnFinishListener listener);

        /**
         * onReponse() reports a save, onReponse(Privacy) the loaded settings.
         */
        interface OnFinishListener {

            void onReponse();

            void onReponse(Privacy privacy);

            void onError(APIErrorList errorList);

            void onFailure();
        }
    }
}

/*
 * Contract for changing the phone number in two steps. The View gathers a country code, a number
 * and an optional password. The Presenter requests the change, then submits the SMS code the user
 * types. The Interactor reports each step to its own listener, so mobile results and code results
 * arrive through separate callback sets.
 */
package com.valridor.ui.my_profile.profile_settings.account_settings.mobile;

import android.support.annotation.Nullable;

import com.valridor.api.APIErrorList;
import com.valridor.api.SuccessResponse;
import com.valridor.model.CountryPhoneCodes;
import com.valridor.ui.validation.ValidateInputPresenterInterface;
import com.valridor.ui.validation.ValidateInputView;

import java.util.List;

public interface ChangeMobileContract {
    interface Presenter extends ValidateInputPresenterInterface {

        void subscribe();

        void unsubscribe();

        /**
         * ChangeMobileFragment calls this again when the user asks to resend; sendCode takes the
         * code typed into the SMS dialog.
         */
        void sendCodeRequest();

        void sendCode(String code);
    }

    interface View extends ValidateInputView {

        String getPassword();

        String getMobile();

        void setCodeSpinner(List<CountryPhoneCodes.CountryPhoneCode> countryCodesList);

        void showTextMessage(String message, boolean isLong);

        void showMessage(int messageId, boolean isLong);

        void showSmsCodeDialog();

        void hideSmsCodeDialog();

        void onResendClicked();

        void onConfirmClicked(String code);

        /**
         * True when the input should not be submitted, as ChangeMobileFragment implements it.
         */
        boolean checkErrors();
    }

    interface Interactor {

        interface OnFinishedListenerMobile {

            void onResponseMobile(SuccessResponse responseMobileData);

            void onErrorMobile(APIErrorList errorsList);

            void onFailureMobile(int messageId);
        }

        interface OnFinishedListenerCode {

            void onResponseCode(SuccessResponse responseCodeData);

            void onErrorCode(APIErrorList errorsList);

            void onFailureCode(int messageId);
        }

        /**
         * password may be null when the account has no password.
         */
        void changeMobile(String token, String mobile, @Nullable String password, OnFinishedListenerMobile listener);

        void sendCode(String token, String code, OnFinishedListenerCode listener);
    }
}

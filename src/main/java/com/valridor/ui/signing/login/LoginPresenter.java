package com.valridor.ui.signing.login;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.signing.SignInActivity;

import org.json.JSONObject;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Presenter of the log-in screen. It checks the typed credentials, sends the log-in (by unique
 * name and password, or by Facebook account) and receives the interactor's results.
 */
public class LoginPresenter implements LoginContract.Presenter, LoginContract.Interactor.OnFinishedListener,
        LoginContract.Interactor.OnFinishedFbListener, LoginInteractor.OnAccountLockedListener {

    /**
     * Names of the fields validateInput checks.
     */
    public static final String FIELD_UNIQUE_NAME = "unique name";
    public static final String FIELD_PASSWORD = "password";

    private static final int MIN_PASSWORD_LENGTH = 8;

    private LoginContract.View mView;
    private Context mContext;
    private SignInActivity mActivity;
    private LoginContract.Interactor mInteractor;

    /**
     * The Facebook token of the last Facebook log-in, used to read the profile when the user has
     * no account yet.
     */
    private AccessToken mFacebookAccessToken;

    public LoginPresenter(LoginContract.View view, Context context) {
        mView = view;
        mContext = context;
        mInteractor = new LoginInteractor(context);
    }

    @Override
    public void subscribe(SignInActivity activity) {
        mActivity = activity;
    }

    @Override
    public void unsubscribe() {
        mActivity = null;
    }

    @Override
    public void registerCallback(CallbackManager callbackManager, LoginFragment loginFragment) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mFacebookAccessToken = loginResult.getAccessToken();
                mInteractor.fbLogin(mFacebookAccessToken.getToken(), LoginPresenter.this);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                mView.showMessage(R.string.facebook_login_error, false);
            }
        });
    }

    @Override
    public void sendLoginRequest(String username, String password, String deviceUID, String pushToken) {
        mInteractor.login(username, password, deviceUID, pushToken, this);
    }

    /**
     * Shows the empty error for an empty value and the invalid error for a value of the wrong
     * form (unique name characters, or a password shorter than 8), and clears the field's error
     * otherwise.
     *
     * @param field FIELD_UNIQUE_NAME or FIELD_PASSWORD
     * @return true when the value may be sent
     */
    @Override
    public boolean validateInput(String field, CharSequence value, int emptyErrorMessageId, int invalidErrorMessageId) {
        int fieldResourceId = FIELD_PASSWORD.equals(field) ? R.id.passwordTI : R.id.uniqueNameTI;
        if (value == null || value.length() == 0) {
            mView.showInputError(fieldResourceId, emptyErrorMessageId);
            return false;
        }
        boolean isValid = FIELD_PASSWORD.equals(field)
                ? value.length() >= MIN_PASSWORD_LENGTH
                : Pattern.matches(mContext.getString(R.string.regex_unique_name), value);
        if (!isValid) {
            mView.showInputError(fieldResourceId, invalidErrorMessageId);
            return false;
        }
        mView.hideInputError(fieldResourceId);
        return true;
    }

    @Override
    public void onResponse(String token, boolean isAppSounds, boolean isNotificationSounds) {
        SharedPrefHelper.addBoolSharedPref(mContext, SharedPrefHelper.SP_NOTIFICATION_SOUND, isNotificationSounds);
        mView.saveTokenToDataBase(token);
        mView.goToMyFeed(token, false);
    }

    @Override
    public void onFailure(int responseId) {
        mView.showMessage(responseId, false);
    }

    @Override
    public void onError(APIErrorList errors) {
        showFirstError(errors);
    }

    @Override
    public void onAccountLocked(List<String> methods, APIErrorList errors) {
        showFirstError(errors);
        if (methods != null && !methods.isEmpty()) {
            // The unlock needs no token: the code sent to the user is the proof.
            mView.showResetPasswordMethodsDialog(null, methods);
        }
    }

    /**
     * A Facebook log-in answers with the session token.
     */
    @Override
    public void onResponseFb(String token) {
        mView.saveTokenToDataBase(token);
        mView.goToMyFeed(token, false);
    }

    @Override
    public void onFailureFb(int responseId) {
        mView.showMessage(responseId, false);
    }

    @Override
    public void onErrorFb(APIErrorList errors) {
        showFirstError(errors);
    }

    /**
     * No account has this Facebook id yet: Facebook's profile (name and e-mail) pre-fills a
     * sign-up. Without an answer from Facebook the sign-up starts with the id only.
     */
    @Override
    public void onUserNotFound() {
        final AccessToken accessToken = mFacebookAccessToken;
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                String name = object != null ? object.optString("name") : "";
                String email = object != null ? object.optString("email") : "";
                mView.putFacebookData(name, email, accessToken.getToken(), accessToken.getUserId());
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void showFirstError(APIErrorList errors) {
        if (errors != null && errors.getError() != null && !errors.getError().isEmpty()) {
            mView.showTextMessage(errors.getError().get(0).getMessage(), false);
        } else {
            mView.showMessage(R.string.check_your_internet_connection, false);
        }
    }
}

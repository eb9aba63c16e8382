package com.valridor.ui.signing.login;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiManager;
import com.valridor.api.signing.FbLoginResponse;
import com.valridor.api.signing.LoginResponse;
import com.valridor.api.signing.RetreivalMethodsResponse;
import com.valridor.api.signing.SigningApiInterface;
import com.valridor.helpers.ErrorUtils;
import com.valridor.ui.signing.LoginStateHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the log-in requests of the signing API and reports to the listener from Retrofit's
 * callback, which on Android runs on the main thread.
 */
public class LoginInteractor implements LoginContract.Interactor {

    private static final String TAG = LoginInteractor.class.getSimpleName();

    /**
     * Status of a log-in to an account locked after too many wrong passwords. Its body holds the
     * errors and the unlock methods: {"errors":[{"message":"..."}],"methods":["mobile","email"]}.
     */
    public static final int HTTP_LOCKED = 423;

    /**
     * Listeners that can unlock an account implement this too; the others receive a locked
     * account through onError.
     */
    public interface OnAccountLockedListener {
        void onAccountLocked(List<String> methods, APIErrorList errors);
    }

    private final SigningApiInterface mService;

    /**
     * Used for the device id and push token of a Facebook log-in; may be null.
     */
    private final Context mContext;

    public LoginInteractor() {
        this(null);
    }

    public LoginInteractor(Context context) {
        mContext = context;
        mService = new ApiManager().getRetrofit().create(SigningApiInterface.class);
    }

    @Override
    public void login(String username, String password, String deviceUID, String pushToken,
                      final OnFinishedListener onFinishedListener) {
        mService.login(username, password, deviceUID, pushToken).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (response.isSuccessful() && body != null) {
                    onFinishedListener.onResponse(body.getToken(), body.getAppSounds(), body.getNotificationSounds());
                } else if (response.code() == HTTP_LOCKED && onFinishedListener instanceof OnAccountLockedListener) {
                    // The errors are read first: parseError leaves the body readable, the methods
                    // reader consumes it.
                    APIErrorList errors = ErrorUtils.parseError(response);
                    ((OnAccountLockedListener) onFinishedListener).onAccountLocked(readUnlockMethods(response), errors);
                } else if (response.code() >= 400 && response.code() < 500) {
                    onFinishedListener.onError(ErrorUtils.parseError(response));
                } else {
                    onFinishedListener.onFailure(R.string.check_your_internet_connection);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e(TAG, "login: " + t.getMessage());
                onFinishedListener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * The API identifies a Facebook user by id: it is read from the access token that Facebook's
     * LoginManager has made current, the one passed in.
     */
    @Override
    public void fbLogin(String accessToken, final OnFinishedFbListener onFinishedFbListener) {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        String facebookId = currentAccessToken != null && currentAccessToken.getToken().equals(accessToken)
                ? currentAccessToken.getUserId() : null;
        String deviceId = mContext != null ? LoginStateHelper.getDeviceId(mContext) : null;
        String pushToken = mContext != null ? LoginStateHelper.getPushToken(mContext) : null;

        mService.fbLogin(facebookId, deviceId, pushToken).enqueue(new Callback<FbLoginResponse>() {
            @Override
            public void onResponse(Call<FbLoginResponse> call, Response<FbLoginResponse> response) {
                FbLoginResponse body = response.body();
                if (response.isSuccessful() && body != null) {
                    onFinishedFbListener.onResponseFb(body.getToken());
                } else if (response.code() == 404) {
                    // No account has this Facebook id yet.
                    onFinishedFbListener.onUserNotFound();
                } else if (response.code() >= 400 && response.code() < 500) {
                    onFinishedFbListener.onErrorFb(ErrorUtils.parseError(response));
                } else {
                    onFinishedFbListener.onFailureFb(R.string.check_your_internet_connection);
                }
            }

            @Override
            public void onFailure(Call<FbLoginResponse> call, Throwable t) {
                Log.e(TAG, "fbLogin: " + t.getMessage());
                onFinishedFbListener.onFailureFb(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * The unlock methods of a locked-account answer, or null when its body has none.
     */
    private static List<String> readUnlockMethods(Response<?> response) {
        if (response.errorBody() == null) {
            return null;
        }
        try {
            RetreivalMethodsResponse methods = new Gson().fromJson(response.errorBody().string(), RetreivalMethodsResponse.class);
            return methods != null ? methods.getMethods() : null;
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "readUnlockMethods: " + e.getMessage());
            return null;
        }
    }
}

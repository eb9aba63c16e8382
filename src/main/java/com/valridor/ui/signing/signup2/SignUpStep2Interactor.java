/*
 * Sends the step two requests: the SMS code again, the SMS code check and the multipart
 * registration. It uses one Retrofit service built in the constructor. The first two requests sort
 * their answers the same way: a 2xx answer with a body passes on only its message, a 4xx answer is
 * parsed into an error list, and everything else becomes the connection error resource.
 * Registration adds the device id and push token read at call time and hands its answer to the
 * callback shared with step three.
 */
package com.valridor.ui.signing.signup2;

import android.content.Context;
import android.util.Log;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.signing.SigningApiInterface;
import com.valridor.api.signing.VerificationRequest;
import com.valridor.api.signing.VerificationResponse;
import com.valridor.api.signing.VerificationSmsCodeRequest;
import com.valridor.api.signing.VerificationSmsCodeResponse;
import com.valridor.helpers.ErrorUtils;
import com.valridor.ui.signing.LoginStateHelper;
import com.valridor.ui.signing.signup3.SignUpStep3Contract;
import com.valridor.ui.signing.signup3.SignUpStep3Interactor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the requests of the second sign-up step: the SMS code again, the SMS code check and the
 * registration. Results go to the listener from Retrofit's callback, on the main thread.
 */
public class SignUpStep2Interactor implements SignUpStep2Contract.Interactor {

    private static final String TAG = SignUpStep2Interactor.class.getSimpleName();

    /**
     * Created once in the constructor and shared by all three requests.
     */
    private final SigningApiInterface mService;
    /**
     * For the device id and push token sent with the registration.
     */
    private final Context mContext;

    /**
     * The context is only kept and is read in sendRegister.
     */
    public SignUpStep2Interactor(Context context) {
        mContext = context;
        mService = new ApiManager().getRetrofit().create(SigningApiInterface.class);
    }

    @Override
    public void sendVerification(VerificationRequest verificationObj, final OnFinishedListener listener) {
        mService.sendVerification(verificationObj).enqueue(new Callback<VerificationResponse>() {
            @Override
            public void onResponse(Call<VerificationResponse> call, Response<VerificationResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only the message string is passed on, unlike step one, which hands over the
                    // whole response body.
                    listener.onResponse(response.body().getMessage());
                } else if (response.code() >= 400 && response.code() < 500) {
                    listener.onError(ErrorUtils.parseError(response));
                } else {
                    // Any status outside 2xx-with-body and 4xx, e.g. 502, is reported as a
                    // connection problem.
                    listener.onFailure(R.string.check_your_internet_connection);
                }
            }

            @Override
            public void onFailure(Call<VerificationResponse> call, Throwable t) {
                Log.e(TAG, "sendVerification: " + t.getMessage());
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    @Override
    public void sendCodeVerification(VerificationSmsCodeRequest verificationObj, final OnFinishedListener listener) {
        mService.sendCodeVerification(verificationObj).enqueue(new Callback<VerificationSmsCodeResponse>() {
            @Override
            public void onResponse(Call<VerificationSmsCodeResponse> call, Response<VerificationSmsCodeResponse> response) {
                // A wrong or expired code is answered with 4xx and its message.
                if (response.isSuccessful() && response.body() != null) {
                    // On success only the server message goes to the listener; the caller treats
                    // this as the code being accepted.
                    listener.onResponse(response.body().getMessage());
                } else if (response.code() >= 400 && response.code() < 500) {
                    listener.onError(ErrorUtils.parseError(response));
                } else {
                    listener.onFailure(R.string.check_your_internet_connection);
                }
            }

            @Override
            public void onFailure(Call<VerificationSmsCodeResponse> call, Throwable t) {
                Log.e(TAG, "sendCodeVerification: " + t.getMessage());
                // A call with no HTTP answer is logged with the method name and reported like a
                // 5xx status.
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    /**
     * The register endpoint has no part for the SMS code (checked before by code-verification) nor
     * for the language, so those two are not sent. The dial code goes as the "code" part.
     */
    @Override
    public void sendRegister(RequestBody firstName, RequestBody lastName, RequestBody email,
                             RequestBody password, RequestBody uniqueName, RequestBody phoneCode,
                             RequestBody phoneNumber, RequestBody birthDate, RequestBody gender,
                             RequestBody country, MultipartBody.Part avatar, RequestBody referralCode,
                             RequestBody smsCode, RequestBody language,
                             final SignUpStep3Contract.Interactor.OnFinishedListener onFinishedListener) {
        // Both values are read at the moment of registering, so a push token that arrives later is
        // sent on the next attempt.
        String deviceId = LoginStateHelper.getDeviceId(mContext);
        String pushToken = LoginStateHelper.getPushToken(mContext);
        // Arguments follow the order of the service's register method, not this method's
        // parameters: the email comes first and the dial code last among the form parts. A null
        // device id or push token becomes a null part, which Retrofit leaves out of the multipart
        // body. The answer is handled by the step three register callback, which reports through
        // its listener type.
        mService.register(email, phoneNumber, uniqueName, password, birthDate, gender, country,
                firstName, lastName, referralCode, avatar, phoneCode,
                deviceId != null ? RequestBody.create(MediaType.parse("text/plain"), deviceId) : null,
                pushToken != null ? RequestBody.create(MediaType.parse("text/plain"), pushToken) : null)
                .enqueue(SignUpStep3Interactor.registerCallback(onFinishedListener));
    }
}

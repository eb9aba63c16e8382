/*
 * Sends the four code requests of the reset step through one Retrofit service that is built once,
 * in the constructor. Reset and unlock share a callback per pair: both send-code calls use
 * SendCodeCallback and both get-code calls use GetCodeCallback, so each pair reports through the
 * same listener methods. Every answer ends in one of three outcomes. A 2xx answer reports success,
 * a 4xx answer is parsed into an error list for onError, and any other status or a failed call
 * goes to the matching failure method.
 */
package com.valridor.ui.signing.resetpassword.step3;

import android.util.Log;

import com.valridor.api.ApiManager;
import com.valridor.api.signing.ResetPasswordGetCodeRequest;
import com.valridor.api.signing.ResetPasswordResponse;
import com.valridor.api.signing.ResetPasswordSendCodeRequest;
import com.valridor.api.signing.SigningApiInterface;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the code requests of the password reset and of the account unlock. Both pairs share
 * their request and response types; 4xx answers carry the reason (an unknown account, a wrong
 * or expired code).
 */
public class ResetPasswordStep3Interactor implements ResetPasswordStep3Contract.Interactor {

    private static final String TAG = ResetPasswordStep3Interactor.class.getSimpleName();

    private final SigningApiInterface mService;

    public ResetPasswordStep3Interactor() {
        // Built once and reused by all four calls, so each request needs no new Retrofit service.
        mService = new ApiManager().getRetrofit().create(SigningApiInterface.class);
    }

    @Override
    public void resetPassword(ResetPasswordSendCodeRequest request, OnFinishedListener onFinishedListener) {
        // Enqueued asynchronously, so the method returns at once and the listener is called later
        // from the callback.
        mService.resetPasswordSendCode(request).enqueue(new SendCodeCallback(onFinishedListener));
    }

    @Override
    public void getResetCode(ResetPasswordGetCodeRequest request, OnFinishedListener onFinishedListener) {
        mService.resetPasswordGetCode(request).enqueue(new GetCodeCallback(onFinishedListener));
    }

    @Override
    public void unlockSendCode(ResetPasswordSendCodeRequest request, OnFinishedListener onFinishedListener) {
        // The unlock call reuses SendCodeCallback, so a successful unlock also reaches
        // onResponseResetPassword; the listener must know its own mode to tell the two apart.
        mService.unlockSendCode(request).enqueue(new SendCodeCallback(onFinishedListener));
    }

    @Override
    public void unlockGetCode(ResetPasswordGetCodeRequest request, OnFinishedListener onFinishedListener) {
        mService.unlockGetCode(request).enqueue(new GetCodeCallback(onFinishedListener));
    }

    /**
     * Result of sending the code with the new password.
     */
    private static class SendCodeCallback implements Callback<ResetPasswordResponse> {
        private final OnFinishedListener mListener;

        SendCodeCallback(OnFinishedListener listener) {
            mListener = listener;
        }

        @Override
        public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
            // Success means a 200–299 status; the body is not read, so an answer with an empty
            // body still counts as success.
            if (response.isSuccessful()) {
                mListener.onResponseResetPassword();
            } else if (response.code() >= 400 && response.code() < 500) {
                // Only 400–499 is parsed for a reason, e.g. a 404 for an unknown account; a 503
                // falls through to the failure branch.
                mListener.onError(ErrorUtils.parseError(response));
            } else {
                mListener.onFailureResetPassword();
            }
        }

        @Override
        public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
            // Reached when no HTTP answer arrived, e.g. a network error; it is logged and reported
            // the same way as a 5xx status.
            Log.e(TAG, "send code: " + t.getMessage());
            mListener.onFailureResetPassword();
        }
    }

    /**
     * Result of asking for a code.
     */
    private static class GetCodeCallback implements Callback<ResetPasswordResponse> {
        private final OnFinishedListener mListener;

        GetCodeCallback(OnFinishedListener listener) {
            mListener = listener;
        }

        @Override
        public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
            if (response.isSuccessful()) {
                mListener.onResponseGetResetCode();
            } else if (response.code() >= 400 && response.code() < 500) {
                mListener.onError(ErrorUtils.parseError(response));
            } else {
                // As in SendCodeCallback, any non-4xx error status such as 500 ends here, with the
                // generic connection message.
                mListener.onFailureGetResetCode();
            }
        }

        @Override
        public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
            Log.e(TAG, "get code: " + t.getMessage());
            mListener.onFailureGetResetCode();
        }
    }
}

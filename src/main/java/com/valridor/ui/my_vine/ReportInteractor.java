package com.valridor.ui.my_vine;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.contact.ContactUsApi;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a report about a post, a viner or a comment: the reported item's id and type, the chosen
 * reason, the user's message and e-mail.
 */
public class ReportInteractor {

    private ContactUsApi mContactUsApi;

    public ReportInteractor() {
        mContactUsApi = new ApiManager().getRetrofit().create(ContactUsApi.class);
    }

    /**
     * @param id   id of the reported post, viner or comment
     * @param type "post", "viner" or "comment" (ViewType.ReportType.value())
     */
    public void sendReport(String token, int id, String type, int reasonId, String message, String email,
                           final OnFinishedListener listener) {
        mContactUsApi.sendReport(token, id, type, reasonId, message, email).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    listener.onReportResponse();
                } else {
                    listener.onError(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                listener.onFailure(R.string.check_your_internet_connection);
            }
        });
    }

    public interface OnFinishedListener {
        void onReportResponse();

        void onError(APIErrorList error);

        void onFailure(int resId);
    }
}

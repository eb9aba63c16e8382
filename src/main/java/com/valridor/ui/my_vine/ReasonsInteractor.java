package com.valridor.ui.my_vine;

import com.valridor.api.APIErrorList;
import com.valridor.api.ApiManager;
import com.valridor.api.contact.ContactUsApi;
import com.valridor.api.contact.Reason;
import com.valridor.api.contact.Reasons;
import com.valridor.helpers.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the reasons a user can pick from for a report or a message, by reason type (for example
 * "report-post", "report-viner", "report-comment" or "report").
 */
public class ReasonsInteractor {

    private ContactUsApi mContactUsApi;

    public ReasonsInteractor() {
        mContactUsApi = new ApiManager().getRetrofit().create(ContactUsApi.class);
    }

    public void getReasonsList(String type, String token, final OnFinishedListener listener) {
        // The API takes the reason type first and the token second.
        mContactUsApi.getContactReasonByType(type, token).enqueue(new Callback<Reasons>() {
            @Override
            public void onResponse(Call<Reasons> call, Response<Reasons> response) {
                if (response.isSuccessful()) {
                    List<Reason> reasons = response.body() != null ? response.body().getReasons() : null;
                    listener.onResponseReasonsList(reasons != null ? reasons : new ArrayList<Reason>());
                } else {
                    listener.onErrorReasonsList(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<Reasons> call, Throwable t) {
                listener.onFailureReasonsList();
            }
        });
    }

    public interface OnFinishedListener {
        void onResponseReasonsList(List<Reason> reasons);

        void onErrorReasonsList(APIErrorList errorList);

        void onFailureReasonsList();
    }
}

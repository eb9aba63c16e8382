/*
 * Builds the multipart body of a tag suggestion from a SuggestTag and posts it with the caller's
 * token. It uses the same Retrofit service as the contact form. Required text fields are always
 * sent, as empty text when null, while optional parts are passed as null. The asynchronous answer
 * is sorted by status code into one of three listener callbacks.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.net.Uri;

import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.contact.ContactUsApi;
import com.valridor.helpers.ErrorUtils;
import com.valridor.model.tag.SuggestTag;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a tag suggestion with its evidence as one multipart request. 200 or 201 is success; 401,
 * 404, 410 and 422 carry a parsed error body; any other status or a transport failure goes to
 * onFailure.
 */
public class TagInteractor implements SuggestTagContract.Interactor {

    /**
     * Content type of every text part.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");

    private ContactUsApi mContactUsApi;

    public TagInteractor() {
        mContactUsApi = new ApiManager().getRetrofit().create(ContactUsApi.class);
    }

    /**
     * An empty website, a missing photo and an unanswered adult question (NO_SELECTION) are left
     * out of the request. The photo goes as the part "thumbnail".
     */
    @Override
    public void submitEvidence(String token, SuggestTag suggestTag, final OnFinishedListener listener) {
        RequestBody website = null;
        if (suggestTag.getWebsite() != null && !suggestTag.getWebsite().isEmpty()) {
            website = text(suggestTag.getWebsite());
        }
        MultipartBody.Part thumbnail = null;
        if (suggestTag.getPhoto() != null) {
            File file = new File(Uri.parse(suggestTag.getPhoto()).getPath());
            // OkHttp reads the file when the request is written, not here. The part's filename is
            // the file's own name.
            thumbnail = MultipartBody.Part.createFormData("thumbnail", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        RequestBody isAdult = null;
        // Any value other than NO_SELECTION is sent as its decimal text.
        if (suggestTag.getOver18() != SuggestTagContract.IsAdultType.NO_SELECTION.value()) {
            isAdult = text(String.valueOf(suggestTag.getOver18()));
        }

        // Argument order must follow the service method's parameters. Swapping two text parts
        // would send each value under the other's name.
        mContactUsApi.sendTagSuggestion(token,
                text(suggestTag.getShortName()),
                text(suggestTag.getName()),
                text(suggestTag.getDescription()),
                website,
                thumbnail,
                text(suggestTag.getEvidenceLink()),
                text(String.valueOf(suggestTag.getTagSort())),
                text(suggestTag.getLookFor()),
                isAdult).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                // Statuses are listed one by one, so other 2xx codes such as 204 go to onFailure.
                switch (response.code()) {
                    case 200:
                    case 201:
                        listener.onResponse();
                        break;
                    case 401:
                    case 404:
                    case 410:
                    case 422:
                        // These statuses carry an error body, which ErrorUtils parses into an
                        // APIErrorList.
                        listener.onError(ErrorUtils.parseError(response));
                        break;
                    default:
                        listener.onFailure();
                        break;
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                listener.onFailure();
            }
        });
    }

    private static RequestBody text(String value) {
        // Null becomes an empty part, so required fields are always present in the request.
        return RequestBody.create(TEXT, value == null ? "" : value);
    }
}

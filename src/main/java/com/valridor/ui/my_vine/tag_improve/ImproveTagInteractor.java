/*
 * Sends a suggested tag improvement to the back end as a multipart request and reports the outcome
 * to a listener. improveTag turns each tag value into a plain-text part, attaches the photo file
 * when one is set, and enqueues the call asynchronously. The Retrofit callback maps the HTTP
 * status to onResponse, onError or onFailure.
 */
package com.valridor.ui.my_vine.tag_improve;

import android.net.Uri;

import com.valridor.api.ApiManager;
import com.valridor.api.StatusResponse;
import com.valridor.api.contact.ContactUsApi;
import com.valridor.helpers.ErrorUtils;
import com.valridor.model.tag.ImproveTag;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImproveTagInteractor implements ImproveTagContract.Interactor {

    /**
     * Retrofit service created once per interactor from ApiManager's Retrofit instance.
     */
    ContactUsApi mContactUsApi;

    public ImproveTagInteractor() {
        mContactUsApi = new ApiManager().getRetrofit().create(ContactUsApi.class);
    }

    /**
     * Calls the back end in order to improve an existing tag.
     *
     * @param token        the token sent with the request
     * @param improveTag   the ImproveTag containing all the tag's data
     * @param listener     the callback listener
     */
    @Override
    public void improveTag(String token, ImproveTag improveTag,
                           final onGetResponseListener listener) {
        RequestBody tagShortName = null;
        RequestBody description = null;
        RequestBody phone = null;
        RequestBody website = null;
        MultipartBody.Part photo = null;

        // These four optional values are left null when empty. Each getter must return non-null,
        // which the fragment's getNewTagData ensures by storing field text.
        if (!improveTag.getName().equals("")) {
            tagShortName = RequestBody.create(MediaType.parse("text/plain"), improveTag.getName());
        }
        if (!improveTag.getDescription().equals("")) {
            description = RequestBody.create(MediaType.parse("text/plain"), improveTag.getDescription());
        }
        if (!improveTag.getPhoneNumber().equals("")) {
            phone = RequestBody.create(MediaType.parse("text/plain"), improveTag.getPhoneNumber());
        }
        if (!improveTag.getWebsite().equals("")) {
            website = RequestBody.create(MediaType.parse("text/plain"), improveTag.getWebsite());
        }

        // Comment and type are always sent, even when empty.
        RequestBody comment =
                RequestBody.create(MediaType.parse("text/plain"), improveTag.getComment());
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), improveTag.getType());

        String imagePath = improveTag.getPhoto();

        if (imagePath != null) {
            // Drops the first seven characters of the stored path, parses the rest as a Uri and
            // uploads the file at its path component. The part is named "photo" and keeps the
            // file's own name.
            Uri imageUri = Uri.parse(imagePath.substring(7, imagePath.length()));
            File file = new File(imageUri.getPath());
            if (file != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                photo = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);
            }
        }

        mContactUsApi.sendTagImprovement(token, improveTag.getId(), tagShortName, description, website, phone, photo,
                type, comment).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call,
                                   Response<StatusResponse> response) {
                // 201 is success. 401, 404, 410 and 422 carry an error body that ErrorUtils parses
                // and passes to onError. Any other status is treated as a failure.
                switch (response.code()) {
                    case 201:
                        listener.onResponse();
                        break;
                    case 401:
                    case 404:
                    case 410:
                    case 422:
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

}

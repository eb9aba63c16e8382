/*
 * Requests one page of pictures for a tag through a Retrofit API and maps the HTTP outcome onto
 * the listener callbacks. Each call is enqueued asynchronously, so the listener hears back only
 * after the request finishes or fails.
 */
package com.valridor.ui.pages.just_pics;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.pages.just_pics.JustPicsApi;
import com.valridor.api.pages.just_pics.JustPicsResponse;
import com.valridor.helpers.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JustPicsInteractor implements JustPicsContract.Interactor {

  /**
   * Every request sends this page size, and the activity's count of loaded pages assumes the same
   * three items per page.
   */
  private static final int RESULT_AMOUNT = 3;

  JustPicsApi mApi;

  public JustPicsInteractor() {
    this.mApi = new ApiManager().getRetrofit().create(JustPicsApi.class);
  }

  @Override public void getJustPics(String xsvToken, int tagId, String tagType, int page, OnGetJustPicsListener listener) {
    mApi.getJustPicsForTag(xsvToken, tagId, tagType, page, RESULT_AMOUNT).enqueue(new Callback<JustPicsResponse>() {
      @Override public void onResponse(Call<JustPicsResponse> call, Response<JustPicsResponse> response) {
        // A 200 response delivers results and page count, and 401, 404, 410 and 422 are parsed as
        // API errors. Any other code, like a transport failure, becomes the same string-resource
        // message.
        switch (response.code()) {
          case 200:
            listener.onGetJustPics(response.body().getResults(), response.body().getPages());
            break;
          case 401:
          case 404:
          case 410:
          case 422:
            listener.onGetError(ErrorUtils.parseError(response));
            break;
          default:
            listener.onGetFailure(R.string.check_your_internet_connection);
            break;
        }
      }

      @Override public void onFailure(Call<JustPicsResponse> call, Throwable t) {
        listener.onGetFailure(R.string.check_your_internet_connection);
      }
    });
  }

}

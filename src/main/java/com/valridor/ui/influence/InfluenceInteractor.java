/*
 * Sends the influence screen's network requests asynchronously through Retrofit's enqueue: loading
 * influence data for a post, and following or unfollowing a tag. loadInfluenceData maps the HTTP
 * status onto the listener's three callbacks. changeFollowState reports nothing and only flips the
 * tag's followed flag after a 200 or 201 reply. The page number is kept here and sent with every
 * load, so callers must set it with setPage before loading.
 */
package com.valridor.ui.influence;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.pages.PagesApiInterface;
import com.valridor.api.pages.Tag;
import com.valridor.api.pages.influence.InfluenceDataResponse;
import com.valridor.api.tags.TagsApi;
import com.valridor.helpers.ErrorUtils;
import com.valridor.ui.pages.score_profile.ScoreProfileRange;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfluenceInteractor implements InfluenceContract.Interactor {

	/**
	 * Each API interface comes from its own new ApiManager instance.
	 */
	private PagesApiInterface pagesApiInterface = new ApiManager().getRetrofit().create(PagesApiInterface.class);
	private TagsApi tagsApiInterface = new ApiManager().getRetrofit().create(TagsApi.class);
	/**
	 * Starts at 0 and changes only through setPage, so a load made before any setPage call sends
	 * page 0.
	 */
	private int mCurrentPage;

	@Override
	public void loadInfluenceData(String mEncodedToken, int postID, final OnFinishedListener onFinishedListener, ScoreProfileRange scoreProfileRange) {
		final Call<InfluenceDataResponse> call = pagesApiInterface.getInfluenceData(postID, mEncodedToken, scoreProfileRange.getFilterApiParameterName(), mCurrentPage);
		call.enqueue(new Callback<InfluenceDataResponse>() {
			@Override
			public void onResponse(Call<InfluenceDataResponse> call, Response<InfluenceDataResponse> response) {
				// A 200 passes the body and the requested range to the listener. A 401, 404 or 410
				// is parsed into an error list. Any other status, such as 500, gets the generic
				// message.
				switch (response.code()) {
					case 200:
						onFinishedListener.onResponse(response.body(), scoreProfileRange);
						break;
					case 401:
					case 404:
					case 410:
						onFinishedListener.onGetError(ErrorUtils.parseError(response));
						break;
					default:
						onFinishedListener.onGetFailure(R.string.something_went_wrong);
						break;
				}
			}

			@Override
			public void onFailure(Call<InfluenceDataResponse> call, Throwable t) {
				// Transport failures, where no response arrives, get the same generic message as
				// unexpected status codes.
				onFinishedListener.onGetFailure(R.string.something_went_wrong);
			}
		});

	}

	public void changeFollowState(String mEncodedToken, Tag tag, int atPosition, int feedPosition) {
		// A tag with a null type sends no request and triggers no callback.
		if (tag.getType() != null) {
			// The body is plain text of the form "type=<tag type>".
			String requestBodyText = "type=" + tag.getType();
			RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), requestBodyText);

			// The tag's current followed flag decides the request: a followed tag is unfollowed,
			// an unfollowed tag is followed.
			if (tag.getFollowed()) {
				Call<Void> call = tagsApiInterface.unfollow(mEncodedToken, tag.getId(), requestBody);
				call.enqueue(new Callback<Void>() {
					@Override
					public void onResponse(Call<Void> call, Response<Void> response) {
						switch (response.code()) {
							case 200:
							case 201:
								// The flag flips only on 200 or 201. For example, a followed tag
								// whose unfollow returns 201 becomes unfollowed. Other codes and
								// failures leave the tag unchanged and report nothing.
								tag.setFollowed(!tag.getFollowed());
								break;
							default:
								break;
						}
					}

					@Override
					public void onFailure(Call<Void> call, Throwable t) {
					}
				});
			} else {
				Call<Void> call = tagsApiInterface.follow(mEncodedToken, tag.getId(), requestBody);
				call.enqueue(new Callback<Void>() {
					@Override
					public void onResponse(Call<Void> call, Response<Void> response) {
						switch (response.code()) {
							case 200:
							case 201:
								tag.setFollowed(!tag.getFollowed());
								break;
							default:
								break;
						}
					}

					@Override
					public void onFailure(Call<Void> call, Throwable t) {
					}
				});
			}
		}
	}

	/**
	 * Read by the next loadInfluenceData call.
	 */
	public void setPage(int page) {
		mCurrentPage = page;
	}
}

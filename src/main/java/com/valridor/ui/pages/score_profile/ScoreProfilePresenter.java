/*
 * Drives the score profile screen by loading a tag's page details, then requesting score data for
 * that tag and turning the response into three insight rows and chart entries for the view.
 * subscribe starts the chain through getTag, whose success handler stores mTag and only then calls
 * getScoreProfile, which requires mTag to be set. Paging, filter and range changes all mutate the
 * one shared ScoreProfileRequest and reissue getScoreProfile, with currentPage kept in step with
 * the request's page. Both network calls run asynchronously through Retrofit callbacks and report
 * progress and errors back through the view contract.
 */
package com.valridor.ui.pages.score_profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.pages.PagesApiInterface;
import com.valridor.api.pages.TagPageResponse;
import com.valridor.api.pages.score_profile.ScoreProfileChartResponse;
import com.valridor.api.pages.score_profile.ScoreProfileDataResponse;
import com.valridor.api.pages.score_profile.ScoreProfileRequest;
import com.valridor.api.tags.TagsApi;
import com.valridor.helpers.ChartHelper;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.score_profile.InsightsAdapterModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreProfilePresenter implements ScoreProfileContract.Presenter {

    public static final String TAG = ScoreProfilePresenter.class.getSimpleName();

    @NonNull
    private Context mContext;

    @NonNull
    private ScoreProfileContract.View mScoreProfileView;

    /**
     * Retrofit service for tag endpoints, used here only for the score profile request.
     */
    @NonNull
    private TagsApi mTagsApi = new ApiManager ().getRetrofit ().create (TagsApi.class);


    /**
     * Retrofit service for page endpoints, used here only to fetch the tag page in getTag.
     */
    @NonNull
    private PagesApiInterface mPagesApi = new ApiManager ().getRetrofit ().create (PagesApiInterface.class);

    /**
     * Cached tag from the last successful getTag; it is null until then, and getScoreProfile
     * refuses to run while it is null.
     */
    private GeneralTag mTag ;

    /**
     * Single request object shared by every caller; its page, range and filter persist across
     * calls and are read again in the response handler to pick the x axis mapping.
     */
    private ScoreProfileRequest mScoreProfileRequest;

    private String mToken;

    /**
     * One-based page index mirrored into mScoreProfileRequest; goLeft changes it and it is reset
     * to 1 when the filter or range changes.
     */
    private int currentPage;

    /**
     * Page count from the last successful chart response; it is 0 until one arrives.
     */
    private int maxPages;

    public ScoreProfilePresenter(@NonNull Context context, @NonNull ScoreProfileContract.View scoreProfileView){
        mContext = context;
        mScoreProfileView = scoreProfileView;
        // Registers itself with the view before any request is made.
        mScoreProfileView.setPresenter (this);
        resetCurrentPage ();
        mScoreProfileRequest = new ScoreProfileRequest (currentPage, ScoreProfileRange.getDefault (), ScoreProfileFilter.getDefault ());

        // The stored token is read once here and reused for every request, since mToken is never
        // reassigned afterwards.
        mToken = SecurityHelper.encodeToken (
            SharedPrefHelper.getSharedPref (mContext, "token", "token"));
    }

    private void resetCurrentPage(){
        currentPage = 1;
    }

    @Override
    public void subscribe() {
        // Skips the refetch when the cached tag already matches the view's id and type; any
        // mismatch, or no cache at all, calls getTag, which also reloads the score profile.
        if(mTag != null) {
            if(mTag.getId() != mScoreProfileView.getTagId() || !TextUtils.equals(mTag.getType(), mScoreProfileView.getTagType()))
                getTag (mToken, mScoreProfileView.getTagType(), mScoreProfileView.getTagId());
        } else {
            getTag (mToken, mScoreProfileView.getTagType(), mScoreProfileView.getTagId());
        }
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void goLeft(boolean isLeft) {
        // A left move goes to a higher page number and a right move to a lower one; there is no
        // bounds check here, and the arrow flags set in getScoreProfile are the only limit this
        // class computes.
        if(isLeft)
            currentPage++;
        else
            currentPage--;

        mScoreProfileRequest.setPage(currentPage);

        getScoreProfile(mToken, mScoreProfileRequest);
    }

    @Override
    public void setFilter(ScoreProfileFilter  filter) {
        // Enum values are compared by identity, so picking the current filter again does nothing,
        // while a new one restarts from page 1 before refetching.
        if(mScoreProfileRequest.getFilter() != filter){
            resetCurrentPage ();
            mScoreProfileRequest.setPage (currentPage);
            mScoreProfileRequest.setFilter(filter);
            getScoreProfile (mToken, mScoreProfileRequest);
        }
    }

    @Override
    public void setRange(ScoreProfileRange range) {
        // Same rule as setFilter: only a different range resets to page 1 and refetches.
        if(mScoreProfileRequest.getRange() != range){
            resetCurrentPage ();
            mScoreProfileRequest.setPage (currentPage);
            mScoreProfileRequest.setRange (range);
            getScoreProfile (mToken, mScoreProfileRequest);
        }
    }

    public void getScoreProfile(String token, ScoreProfileRequest scoreProfileRequest) {
        // Throws NullPointerException if no tag has loaded yet, so this must run only after getTag
        // has succeeded.
        Preconditions.checkNotNull(mTag);
        // When offline only a message is shown and the progress bar is left as it was.
        if(InternetConnectionHelper.isConnected (mContext)) {
            mScoreProfileView.setProgressBarVisibility(true);
            mTagsApi.getScoreProfile(token, mTag.getType(), mTag.getId(), scoreProfileRequest.getQueryMap())
                    .enqueue(new Callback<ScoreProfileDataResponse> () {
                        @Override
                        public void onResponse(Call<ScoreProfileDataResponse> call, Response<ScoreProfileDataResponse> response) {
                            switch (response.code()) {
                                case 200:
                                    // Results are applied only when the view's checkNull returns
                                    // false; the progress bar is still hidden after the switch
                                    // either way.
                                    if(!mScoreProfileView.checkNull ()){
                                        List<InsightsAdapterModel> insightsList = new ArrayList<> ();
                                        // Three insight rows with indices 0, 1 and 2 carry the
                                        // men, women and total post counts and average scores.
                                        insightsList.add (new InsightsAdapterModel(response.body ().getInsightsData ().getPostsMen (),
                                                response.body ().getInsightsData ().getAvgScoreMen (), 0));
                                        insightsList.add (new InsightsAdapterModel(response.body ().getInsightsData ().getPostsWomen (),
                                                response.body ().getInsightsData ().getAvgScoreWomen (), 1));
                                        insightsList.add (new InsightsAdapterModel(response.body ().getInsightsData ().getPostsTotal (),
                                                response.body ().getInsightsData ().getAvgScoreTotal (), 2));
                                        mScoreProfileView.setInsights (insightsList);

                                        List<Entry> chartData = new ArrayList<> ();
                                        List<ScoreProfileChartResponse.ChartValue> chartValues = response.body ().getChartData ().getChartValues ();

                                        // Stored before the arrow flags are computed, so they use
                                        // this response's page count.
                                        maxPages = response.body().getChartData().getPages();

                                        // One calendar is reused across points; if a date fails to
                                        // parse, that point takes the previous point's date, or
                                        // the current time for the first point.
                                        java.util.Calendar myDate = new GregorianCalendar();
                                        for (ScoreProfileChartResponse.ChartValue cv: chartValues) {
                                            Date testDate = null;
                                            try {
                                                // Dates arrive as yyyy-MM-dd, and Locale.ENGLISH
                                                // keeps parsing independent of the device locale.
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                                testDate = sdf.parse(cv.getDate());

                                                myDate.setTime(testDate);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            // The x value depends on the selected range
                                            if(mScoreProfileRequest.getRange () == ScoreProfileRange.MONTH ||  mScoreProfileRequest.getRange () == ScoreProfileRange.WEEK) {
                                                // Week and month plot each point at its day of year,
                                                // from 1 to 366.
                                                chartData.add (new Entry(myDate.get(Calendar.DAY_OF_YEAR), (float) cv.getScoreAvg()));

                                            } else{
                                                if(mScoreProfileRequest.getRange () == ScoreProfileRange.YEAR) {
                                                    // Year plots by calendar month, where Calendar.MONTH
                                                    // is zero-based with January as 0, passed through
                                                    // ChartHelper to get the x value.
                                                    chartData.add(new Entry(ChartHelper.getNormalizedValueForYear(myDate.get(Calendar.MONTH)), (float) cv.getScoreAvg()));
                                                }
                                                else {
                                                    if (mScoreProfileRequest.getRange() == ScoreProfileRange.HALF_YEAR) {
                                                        chartData.add (new Entry(ChartHelper.getNormalizedXValueForHalfYear (myDate), (float) cv.getScoreAvg()));
                                                    }
                                                }
                                            }
                                        }

                                        // Example: with maxPages 3, page 1 shows only the left
                                        // arrow, page 2 shows both and page 3 shows only the
                                        // right; maxPages 0 hides the left arrow.
                                        boolean showLeftArrow = (!(currentPage == maxPages)) && maxPages != 0;
                                        boolean showRightArrow = !(currentPage == 1);

                                        mScoreProfileView.setChart(chartData,
                                                mScoreProfileRequest.getRange(), showLeftArrow, showRightArrow);
                                    }
                                    break;
                                // 401 and 410 are only logged with no message to the user; any
                                // other code does nothing beyond hiding the progress bar.
                                case 401:
                                    Log.d(TAG, "401");
                                    break;
                                case 410:
                                    Log.d(TAG, "410");
                                    break;
                            }
                            mScoreProfileView.setProgressBarVisibility(false);
                        }

                        @Override
                        public void onFailure(Call<ScoreProfileDataResponse> call, Throwable t) {
                            mScoreProfileView.showMessage(R.string.check_your_internet_connection, false);
                            mScoreProfileView.setProgressBarVisibility(false);
                        }
                    });
        }else{
            mScoreProfileView.showMessage(R.string.no_internet_connection, false);
        }
    }

    public void getTag(String token, String type, int id) {

        if(InternetConnectionHelper.isConnected (mContext)) {
            mScoreProfileView.setProgressBarVisibility(true);

            mPagesApi.getTagPage(token, type, id).enqueue (new Callback<TagPageResponse> () {
                @Override
                public void onResponse(Call<TagPageResponse> call, Response<TagPageResponse> response) {
                    // Progress is hidden before the switch here, and a 200 shows it again through
                    // getScoreProfile.
                    mScoreProfileView.setProgressBarVisibility (false);
                    switch (response.code ()) {
                        case 200:
                            mTag = null;
                            // mTag must be fully rebuilt before getScoreProfile runs, because its
                            // precondition reads it.
                            mTag = new GeneralTag (response.body ().getTag ().getId ().intValue (), response.body ().getTag ().getType ());
                            mTag.setLocation (response.body ().getTag ().getLocation ());
                            mTag.setTag (response.body ().getTag ().getTag ());
                            mTag.setUniqueName (response.body ().getTag ().getUniqueName ());
                            mTag.setImage (response.body ().getTag ().getImage ());

                            // Reuses the current request, so a page, range and filter chosen
                            // before the tag changed carry over to the new tag.
                            getScoreProfile (mToken, mScoreProfileRequest);
                            mScoreProfileView.setGeneralInfo (mTag);
                            break;

                        case 401:
                            Log.d(TAG, "401");
                            break;
                        case 410:
                            Log.d(TAG, "410");
                            break;
                    }
                }

                @Override
                public void onFailure(Call<TagPageResponse> call, Throwable t) {
                    mScoreProfileView.showMessage (R.string.check_your_internet_connection, false);
                    mScoreProfileView.setProgressBarVisibility (false);
                }
            });
        }else{
            mScoreProfileView.showMessage(R.string.no_internet_connection, false);
        }
    }
}

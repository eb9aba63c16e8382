/*
 * Declares the view, presenter and interactor roles for the influence page. The interactor loads
 * influence data for a post id with a token and a range, and reports through OnFinishedListener,
 * whose onResponse hands the range back with the response body. The view receives chart entries,
 * post data, messages, block state and report reasons, and can be asked to finish its activity.
 */
package com.valridor.ui.influence;

import com.github.mikephil.charting.data.Entry;
import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.api.pages.Post;
import com.valridor.api.pages.influence.InfluenceDataResponse;
import com.valridor.ui.pages.score_profile.ScoreProfileRange;

import java.util.List;

public interface InfluenceContract {
    interface View {
        void showProgressBar(boolean isShow);

        /**
         * The two flags travel with the chart entries: one for whether the last value rose, one
         * for whether a range is being applied.
         */
        void updateChartData(List<Entry> influenceChartData, boolean isLastValueUp, boolean isSetRange);

        void updateInfluenceData(Post postInfluence);

        void showView();

        void showMessage(String message);

        /**
         * Overload taking a string resource id instead of text.
         */
        void showMessage(int stringId);

        void onBlockChanged(boolean blocked);

        void finishActivity();

        boolean isActivityFinished();

        void setReportReasons(List<Reason> reportReasons);
    }

    interface Presenter {

        void goLeft(boolean isLeft);

        void setRange(ScoreProfileRange range);
    }

    interface Interactor {
        void loadInfluenceData(String token, int postId, OnFinishedListener onFinishedListener, ScoreProfileRange range);

        interface OnFinishedListener {
            void onGetFailure(int responseId);

            void onGetError(APIErrorList errorsList);

            void onResponse(InfluenceDataResponse responseBody, ScoreProfileRange range);
        }
    }
}

/*
 * Defines the two sides of the score profile screen. The view supplies the tag id and type and
 * draws the chart, insights, tag header, popups, toasts and progress bar. The presenter receives
 * filter and range choices, paging requests and lifecycle subscribe and unsubscribe calls.
 */
package com.valridor.ui.pages.score_profile;

import android.support.v7.widget.ListPopupWindow;
import android.widget.AdapterView;

import com.github.mikephil.charting.data.Entry;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.score_profile.InsightsAdapterModel;

import java.util.List;

public interface ScoreProfileContract {
    interface View {

        void setPresenter(Presenter presenter);

        String getTagType();

        int getTagId();

        /**
         * The two flags say whether the left and right paging arrows are shown.
         */
        void setChart(List<Entry> chartData, ScoreProfileRange rangeType, boolean leftArrowVis, boolean rightArrowVis);

        void setInsights(List<InsightsAdapterModel> insightsList);

        void setGeneralInfo(GeneralTag tag);

        ListPopupWindow initPopup(List<String> contentList, android.view.View anchorView, AdapterView.OnItemClickListener onItemClickListener);

        void showMessage(int message, boolean isLong);

        void setProgressBarVisibility(boolean isVisible);

        /**
         * The fragment's version returns true once it has no activity, so callers can skip UI work
         * after detachment.
         */
        boolean checkNull();

    }

    interface Presenter {

        void setFilter(ScoreProfileFilter scoreProfileFilter);

        void setRange(ScoreProfileRange scoreProfileRange);

        void subscribe();

        void unsubscribe();

        /**
         * true pages as the left arrow does, false as the right arrow.
         */
        void goLeft(boolean isLeft);

    }
}

/*
 * Shows one tag's score profile: a header with photo, name, unique name and location, a line chart
 * with left and right paging arrows, and an insights list with a liked, neutral or disliked
 * summary. It reads the tag id and type from its arguments, creates a ScoreProfilePresenter and
 * forwards clicks to the presenter held in mPresenter. It also subscribes the presenter on resume
 * and unsubscribes it on pause. The presenter answers through the contract's setter methods. The
 * chart range given to setChart is kept in mCurrentRange so the axis formatter can label values
 * for that range.
 */
package com.valridor.ui.pages.score_profile;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valridor.R;
import com.valridor.helpers.AnimateViewsHelper;
import com.valridor.helpers.ChartHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.score_profile.InsightsAdapterModel;
import com.valridor.ui.pages.score_profile.adapters.ScoreProfileInsightsAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements IAxisValueFormatter so that ChartHelper can pass this fragment to the chart and route
 * axis label requests back to getFormattedValue.
 */
public class ScoreProfileFragment extends Fragment
        implements ScoreProfileContract.View, IAxisValueFormatter {

    public final static String TAG = ScoreProfileFragment.class.getSimpleName();
    /**
     * Set from the arguments in onCreateView, and the presenter reads them through getTagId and
     * getTagType.
     */
    public int mTagId;
    public String mTagType;

    @BindView(R.id.iv_page_photo)
    CircleImageView mPagePhotoIV;
    @BindView(R.id.tv_page_name)
    TextView mPageNameTV;
    @BindView(R.id.tv_page_uniquename)
    TextView mPageUniqueNameTV;
    @BindView(R.id.tv_page_address)
    TextView mPageAddressTV;
    @BindView(R.id.rl_page_filters)
    RelativeLayout mFilterRL;
    @BindView(R.id.tv_filter_name)
    TextView mFilterNameTV;
    @BindView(R.id.lc_page_chart)
    LineChart mChartLC;
    @BindView(R.id.rv_insights)
    ObservableRecyclerView mInsightsRV;
    @BindView(R.id.pb_progress)
    ProgressBar mProgressPB;
    @BindView(R.id.sv_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_insights_description)
    TextView mInsightDescription;
    @BindView(R.id.left_arrow)
    ImageView mLeftArrowIV;
    @BindView(R.id.right_arrow)
    ImageView mRightArrowIV;

    private ScoreProfileContract.Presenter mPresenter;
    private Context mContext;
    private ScoreProfileInsightsAdapter mInsightsAdapter;
    private LinearLayoutManager mLayoutManager;
    private Calendar mDate;
    private ListPopupWindow mFilterPopup;
    private ListPopupWindow mRangePopup;
    /**
     * Starts at the default range, is replaced by every setChart call and is read only by
     * getFormattedValue.
     */
    private ScoreProfileRange mCurrentRange = ScoreProfileRange.getDefault();
    private ScoreProfileActivity mActivity;

    /**
     * Uses the activity's bundle keys, so onCreateView reads the same id and type that the
     * activity passed in.
     */
    public static ScoreProfileFragment newInstance(int pageId, String pageType) {
        ScoreProfileFragment scoreProfileFragment = new ScoreProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ScoreProfileActivity.BUNDLE_TAG_ID, pageId);
        bundle.putString(ScoreProfileActivity.BUNDLE_TAG_TYPE, pageType);
        scoreProfileFragment.setArguments(bundle);
        return scoreProfileFragment;
    }

    @OnClick(R.id.rl_page_filters)
    protected void onFilterClick() {
        // The popup is built on the first tap and reused after that, with rows in declaration
        // order.
        if (mFilterPopup == null) {
            List<String> filterOptions = new ArrayList<>();
            for (ScoreProfileFilter f : ScoreProfileFilter.values()) {
                filterOptions.add(f.getFilterName());
            }
            mFilterPopup = initPopup(filterOptions, mFilterRL, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position is used as a filter id, which works because ids match
                    // declaration order: tapping the third row gives position 2, which maps to
                    // PRIMARY_ALL.
                    mPresenter.setFilter(ScoreProfileFilter.getById(position));
                    // The label is updated here because nothing else sets it after a filter is
                    // chosen.
                    mFilterNameTV.setText(ScoreProfileFilter.getById(position).getFilterName());
                    mFilterPopup.dismiss();
                }
            });
        }
        mFilterPopup.show();

    }

    @OnClick(R.id.lc_page_chart)
    protected void onChartClick() {
        // Tapping the chart opens a range chooser, built once and reused like the filter popup.
        if (mRangePopup == null) {
            List<String> rangeOptions = new ArrayList<>();
            for (ScoreProfileRange f : ScoreProfileRange.values()) {
                rangeOptions.add(f.getFilterName());
            }
            mRangePopup = initPopup(rangeOptions, mChartLC, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is passed as a range id, and the new range comes back through
                    // setChart.
                    mPresenter.setRange(ScoreProfileRange.getById(position));
                    mRangePopup.dismiss();
                }
            });
        }
        mRangePopup.show();
    }

    @OnClick(R.id.right_arrow)
    protected void onRightArrowClick() {
        mPresenter.goLeft(false);
    }

    @OnClick(R.id.left_arrow)
    protected void onLeftArrowClick() {
        mPresenter.goLeft(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_profile, container, false);
        // Binding must come before setChartInitAppearance, which uses the bound chart and arrows.
        ButterKnife.bind(this, view);
        AnimateViewsHelper.fadeIn(mScrollView);
        setChartInitAppearance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Log.e(TAG, "1: " + getArguments().getInt(ScoreProfileActivity.BUNDLE_TAG_ID) + " " + getArguments().getString(ScoreProfileActivity.BUNDLE_TAG_TYPE));
            // With no arguments the fields stay at 0 and null.
            mTagId = bundle.getInt(ScoreProfileActivity.BUNDLE_TAG_ID);
            mTagType = bundle.getString(ScoreProfileActivity.BUNDLE_TAG_TYPE);
        }
        // The application context is kept for adapters, images and chart setup, so they do not
        // hold on to the activity.
        mContext = getActivity().getApplicationContext();
        // The new object is not stored here, and mPresenter is set only through setPresenter,
        // which must run before onResume calls subscribe.
        new ScoreProfilePresenter(mContext, this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The cast assumes the host is ScoreProfileActivity; any other host throws
        // ClassCastException.
        mActivity = (ScoreProfileActivity) getActivity();
        mActivity.setUpView(getString(R.string.score_profile_title));
        return view;
    }

    /**
     * Shows a loading text in the accent colour while the chart is empty, and hides both arrows
     * until setChart decides on them.
     */
    private void setChartInitAppearance() {
        mChartLC.setNoDataText(getString(R.string.score_profile_chart_loading));
        Paint paint = mChartLC.getPaint(Chart.PAINT_INFO);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        mRightArrowIV.setVisibility(View.GONE);
        mLeftArrowIV.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        // Unsubscribing before super.onPause pairs with the subscribe in onResume, so each resume
        // starts one fresh subscription.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setPresenter(ScoreProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setChart(List<Entry> chartData, ScoreProfileRange rangeType, boolean leftArrowVis, boolean rightArrowVis) {
        mLeftArrowIV.setVisibility(leftArrowVis ? View.VISIBLE : View.GONE);
        mRightArrowIV.setVisibility(!rightArrowVis ? View.GONE : View.VISIBLE);
        // The range is stored before the chart is drawn so that labels made during drawing use the
        // new range.
        mCurrentRange = rangeType;
        ChartHelper.setChart(chartData, mContext, mChartLC, this);
    }

    @Override
    public void setInsights(List<InsightsAdapterModel> insightsList) {
        // A new adapter is built on each call, replacing the old list.
        mInsightsAdapter = new ScoreProfileInsightsAdapter(mContext, insightsList);
        mInsightsRV.setLayoutManager(mLayoutManager);
        mInsightsRV.setAdapter(mInsightsAdapter);

        // The list must hold at least three items, and index 2 holds the average. For example, 3.5
        // reads as liked, 3.4 as neutral and 2.4 as not liked. NaN matches no band and leaves the
        // text unchanged.
        double avgScore = insightsList.get(2).getRate();
        if (avgScore >= 3.5) {
            mInsightDescription.setText(getString(R.string.score_profile_insight_liked));
        } else if (avgScore >= 2.5 && avgScore < 3.5){
            mInsightDescription.setText(getString(R.string.score_profile_insight_neutral));
        } else if (avgScore < 2.5) {
            mInsightDescription.setText(getString(R.string.score_profile_insight_notliked));
        }
    }

    @Override
    public void setGeneralInfo(GeneralTag tag) {
        GlideHelper.setTagImage(mContext, mPagePhotoIV, tag.getImage(), tag.getType());
        mPageNameTV.setText(tag.getTag());
        // An empty unique name leaves the field as it is, so a bare "@" is never shown.
        if (!tag.getUniqueName().equals("")){
            mPageUniqueNameTV.setText("@" + tag.getUniqueName());
        }
        mPageAddressTV.setText(tag.getLocation());
    }

    @Override
    public ListPopupWindow initPopup(List<String> contentList, View anchorView, AdapterView.OnItemClickListener onItemClickListener) {
        // The window takes the fragment context, while the adapter uses the application context.
        ListPopupWindow popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAdapter(new ArrayAdapter<>(mContext, R.layout.dropdown_item_light, contentList));
        popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setOnItemClickListener(onItemClickListener);
        // Modal, so the popup takes all touch and key input while it is shown.
        popupWindow.setModal(true);
        return popupWindow;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Formats each axis value with the range last set by setChart.
        return ChartHelper.getFormattedValue(value, axis, mCurrentRange, TAG);
    }

    @Override
    public void showMessage(int messageId, boolean isLong) {
        ToastMessageHelper.showToast(getContext(), messageId, isLong);
    }

    @Override
    public int getTagId() {
        return mTagId;
    }

    @Override
    public String getTagType() {
        return mTagType;
    }

    @Override
    public void setProgressBarVisibility(boolean isVisible) {
        if (isVisible) {
            mProgressPB.setVisibility(View.VISIBLE);
        } else {
            mProgressPB.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean checkNull() {
        // True after the fragment is detached from its activity.
        return getActivity() == null;
    }
}

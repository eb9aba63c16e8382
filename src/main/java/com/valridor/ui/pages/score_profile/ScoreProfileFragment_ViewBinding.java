/*
 * Connects ScoreProfileFragment's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view, casts it to the field's type and stores it in the
 * target. It attaches debouncing click listeners for the filter bar, the chart and the two arrows,
 * and keeps those four views so that unbind can later clear the fields and listeners and release
 * the target.
 */
package com.valridor.ui.pages.score_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on the fragment subclass so that any subclass can reuse the same binding.
 */
public class ScoreProfileFragment_ViewBinding<T extends ScoreProfileFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields hold only the views that have click listeners, because unbind must detach
   * those listeners.
   */
  private View view2131689948;

  private View view2131689849;

  private View view2131689850;

  private View view2131689851;

  @UiThread
  public ScoreProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPagePhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_page_photo, "field 'mPagePhotoIV'", CircleImageView.class);
    target.mPageNameTV = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'mPageNameTV'", TextView.class);
    target.mPageUniqueNameTV = Utils.findRequiredViewAsType(source, R.id.tv_page_uniquename, "field 'mPageUniqueNameTV'", TextView.class);
    target.mPageAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_page_address, "field 'mPageAddressTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_page_filters, "field 'mFilterRL' and method 'onFilterClick'");
    target.mFilterRL = Utils.castView(view, R.id.rl_page_filters, "field 'mFilterRL'", RelativeLayout.class);
    view2131689948 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap opens the popup only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    target.mFilterNameTV = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'mFilterNameTV'", TextView.class);
    // The chart view gets the same click handling, and its click goes to onChartClick to open the
    // range popup.
    view = Utils.findRequiredView(source, R.id.lc_page_chart, "field 'mChartLC' and method 'onChartClick'");
    target.mChartLC = Utils.castView(view, R.id.lc_page_chart, "field 'mChartLC'", LineChart.class);
    view2131689849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChartClick();
      }
    });
    target.mInsightsRV = Utils.findRequiredViewAsType(source, R.id.rv_insights, "field 'mInsightsRV'", ObservableRecyclerView.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressPB'", ProgressBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'mScrollView'", ScrollView.class);
    target.mInsightDescription = Utils.findRequiredViewAsType(source, R.id.tv_insights_description, "field 'mInsightDescription'", TextView.class);
    // Each arrow view is also stored in the fragment so that setChart can change its visibility.
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'mLeftArrowIV' and method 'onLeftArrowClick'");
    target.mLeftArrowIV = Utils.castView(view, R.id.left_arrow, "field 'mLeftArrowIV'", ImageView.class);
    view2131689850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrowIV' and method 'onRightArrowClick'");
    target.mRightArrowIV = Utils.castView(view, R.id.right_arrow, "field 'mRightArrowIV'", ImageView.class);
    view2131689851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightArrowClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from keeping views after its view is gone.
    target.mPagePhotoIV = null;
    target.mPageNameTV = null;
    target.mPageUniqueNameTV = null;
    target.mPageAddressTV = null;
    target.mFilterRL = null;
    target.mFilterNameTV = null;
    target.mChartLC = null;
    target.mInsightsRV = null;
    target.mProgressPB = null;
    target.mScrollView = null;
    target.mInsightDescription = null;
    target.mLeftArrowIV = null;
    target.mRightArrowIV = null;

    // Listeners are removed because each one holds the target, and the view references are then
    // dropped.
    view2131689948.setOnClickListener(null);
    view2131689948 = null;
    view2131689849.setOnClickListener(null);
    view2131689849 = null;
    view2131689850.setOnClickListener(null);
    view2131689850 = null;
    view2131689851.setOnClickListener(null);
    view2131689851 = null;

    // A null target marks the binding as cleared, which is what the check at the top of unbind
    // tests.
    this.target = null;
  }
}

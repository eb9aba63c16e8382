/*
 * Wires the activity's views, click handlers and sort labels from a root view, and undoes the
 * wiring in unbind. Each required lookup throws if the id is missing or the view has another type.
 * Both sort_iv and sort_tv call onSortClick, and the back arrow calls onBackClicked, through
 * debouncing listeners that ignore rapid repeat clicks.
 */
package com.valridor.ui.pages.all_hashtags;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * The type parameter lets subclasses of the activity reuse this binding.
 */
public class AllHashtagsActivity_ViewBinding<T extends AllHashtagsActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners are kept so unbind can detach them.
   */
  private View view2131689715;

  private View view2131689716;

  private View view2131689661;

  @UiThread
  public AllHashtagsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchEditText'", EditText.class);
    target.mSearchPlateView = Utils.findRequiredView(source, R.id.search_plate, "field 'mSearchPlateView'");
    target.mSearchCloseBtn = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBtn'", ImageView.class);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreButton'", ImageView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_tags_btn, "field 'mFilterLayout'", RelativeLayout.class);
    target.mFiltersSeparator = Utils.findRequiredView(source, R.id.filters_separator, "field 'mFiltersSeparator'");
    target.mSortContainerRL = Utils.findRequiredViewAsType(source, R.id.rl_sort_container, "field 'mSortContainerRL'", RelativeLayout.class);
    // One lookup serves both the field and the click handler; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.sort_iv, "field 'mSortIV' and method 'onSortClick'");
    target.mSortIV = Utils.castView(view, R.id.sort_iv, "field 'mSortIV'", ImageView.class);
    view2131689715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_tv, "field 'mSortTV' and method 'onSortClick'");
    target.mSortTV = Utils.castView(view, R.id.sort_tv, "field 'mSortTV'", TextView.class);
    view2131689716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackClicked'");
    view2131689661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });

    Resources res = source.getResources();
    // Labels come from the source view's resources rather than a view lookup, so unbind does not
    // clear them.
    target.sortOptions = res.getStringArray(R.array.all_hashtags_sort);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mSearchView = null;
    target.mSearchEditText = null;
    target.mSearchPlateView = null;
    target.mSearchCloseBtn = null;
    target.mMoreButton = null;
    target.mFilterLayout = null;
    target.mFiltersSeparator = null;
    target.mSortContainerRL = null;
    target.mSortIV = null;
    target.mSortTV = null;
    target.mCollapsingToolbar = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    view2131689715.setOnClickListener(null);
    view2131689715 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;

    this.target = null;
  }
}

/*
 * Connects an activity to its views: the constructor looks each one up by resource id inside
 * source and stores it in the activity's field, or attaches a click listener that calls an
 * activity method. The two clickable views are kept here only so unbind can detach their
 * listeners, and unbind then nulls every field it set.
 */
package com.valridor.ui.write_edit_post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds WriteEditPostActivity's toolbar, tabs and pager, and its back and next click targets.
 * unbind clears them all and may run only once.
 */
public class WriteEditPostActivity_ViewBinding<T extends WriteEditPostActivity> implements Unbinder {
  protected T target;

  private View viewGoback;

  private View viewNextTextView;

  /**
   * Target is final because the click listeners capture it; a view missing from source, or of the
   * wrong class, throws here with the quoted text in its message.
   */
  @UiThread
  public WriteEditPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'mBottomButton'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.goback, "method 'onBackArrowClick'");
    viewGoback = view;
    // The debouncing listener ignores a click that arrives before its shared reset, so a quick
    // double tap calls onBackArrowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_text_view, "method 'nextButtonClicked'");
    viewNextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mBottomButton = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewNextTextView.setOnClickListener(null);
    viewNextTextView = null;

    this.target = null;
  }
}

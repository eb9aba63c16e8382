package com.valridor.ui.trending.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds TrendingTagsActivity's fragment container and page toolbar, and routes the back arrow to
 * onBackButtonClicked.
 */
public class TrendingTagsActivity_ViewBinding<T extends TrendingTagsActivity> implements Unbinder {
  protected T target;

  private View view2131689661;

  @UiThread
  public TrendingTagsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreButton'", ImageView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.backArrowButton, "field 'backArrowButton' and method 'onBackButtonClicked'");
    target.backArrowButton = Utils.castView(view, R.id.backArrowButton, "field 'backArrowButton'", ImageView.class);
    view2131689661 = view;
    // Debounced so a rapid double tap calls onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.toolbarTitle = null;
    target.moreButton = null;
    target.backArrowButton = null;

    // The listener captures the target, so it is cleared before the view is released.
    view2131689661.setOnClickListener(null);
    view2131689661 = null;

    this.target = null;
  }
}

/*
 * Fills the activity's mToolbarTitle and attaches debounced click handlers to the save and back
 * buttons. Those two views are kept privately, because the activity has no field for them. unbind
 * clears the title field, detaches both listeners and drops the target.
 */
package com.valridor.ui.my_profile.follows_list.viners;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds the toolbar title and wires the save and back buttons of FollowsListActivity; unbind
 * undoes it once.
 */
public class FollowsListActivity_ViewBinding<T extends FollowsListActivity> implements Unbinder {
  protected T target;

  private View saveChangesBtnView;

  private View buttonBackView;

  @UiThread
  public FollowsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The save and back buttons have click handlers and no fields.
    view = Utils.findRequiredView(source, R.id.save_changes_btn, "method 'onSaveClicked'");
    // Stored only so unbind can remove this listener.
    saveChangesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onBackClicked'");
    buttonBackView = view;
    // Debounced like save: a tap is ignored until the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;

    // The listeners capture target, so they are cleared before the references are dropped.
    saveChangesBtnView.setOnClickListener(null);
    saveChangesBtnView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;

    this.target = null;
  }
}

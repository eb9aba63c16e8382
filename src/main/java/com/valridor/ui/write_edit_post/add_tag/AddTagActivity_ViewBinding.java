/*
 * Connects AddTagActivity to its views: the constructor fills the toolbar title field and routes
 * back-arrow taps to onBackArrowClick, and unbind reverses both. unbind can run only once, because
 * it clears the target last and a second call finds it null and throws.
 */
package com.valridor.ui.write_edit_post.add_tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class AddTagActivity_ViewBinding<T extends AddTagActivity> implements Unbinder {
  protected T target;

  private View view2131689661;

  @UiThread
  public AddTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView, and the quoted text names the field in
    // that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackArrowClick'");
    view2131689661 = view;
    // The debouncing listener ignores further taps until the main thread has run again, so a quick
    // double tap calls onBackArrowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;

    view2131689661.setOnClickListener(null);
    view2131689661 = null;

    this.target = null;
  }
}

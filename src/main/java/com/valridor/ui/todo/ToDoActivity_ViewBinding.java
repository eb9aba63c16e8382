package com.valridor.ui.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ToDoActivity_ViewBinding<T extends ToDoActivity> implements Unbinder {
  protected T target;

  private View backArrowView;

  @UiThread
  public ToDoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackClicked'");
    // No field on the target holds this view, so the binding keeps it itself in order to remove
    // the listener in unbind.
    backArrowView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backArrowView.setOnClickListener(null);
    backArrowView = null;

    this.target = null;
  }
}

package com.valridor.ui.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds ToDoFragment's title view. unbind clears it and may run only once.
 */
public class ToDoFragment_ViewBinding<T extends ToDoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ToDoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.todo_title_tv, "field 'mTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTV = null;

    // A null target marks the binding as cleared, which is what the check above tests.
    this.target = null;
  }
}

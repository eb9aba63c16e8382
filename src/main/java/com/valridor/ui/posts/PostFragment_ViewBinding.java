/*
 * Binds the fragment's RecyclerView and progress overlay by id when constructed;
 * findRequiredViewAsType throws if either is missing or of another type. unbind clears both fields
 * and the target.
 */
package com.valridor.ui.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class PostFragment_ViewBinding<T extends PostFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PostFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPostRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_post, "field 'mPostRecyclerView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPostRecyclerView = null;
    target.mProgressView = null;

    this.target = null;
  }
}

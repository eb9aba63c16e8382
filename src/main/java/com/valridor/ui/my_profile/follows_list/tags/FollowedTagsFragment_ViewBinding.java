/*
 * Binds the fragment's progress view, empty-list text and RecyclerView from its inflated view,
 * looking each one up as required and casting it to its field's type. unbind sets those three
 * fields to null and then clears its own target, so a second call throws.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class FollowedTagsFragment_ViewBinding<T extends FollowedTagsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowedTagsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with a message naming the field, so
    // these ids must exist in the layout the fragment inflates.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", FrameLayout.class);
    target.followsEmptyListTv = Utils.findRequiredViewAsType(source, R.id.follows_empty_list_tv, "field 'followsEmptyListTv'", TextView.class);
    target.followsRv = Utils.findRequiredViewAsType(source, R.id.follows_rv, "field 'followsRv'", ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressView = null;
    target.followsEmptyListTv = null;
    target.followsRv = null;

    this.target = null;
  }
}

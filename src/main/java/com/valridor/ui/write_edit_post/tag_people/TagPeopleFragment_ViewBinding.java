/*
 * The constructor finds the followers list by id inside source and stores it in the fragment's
 * mRecycler; unbind clears that field and the binder's own target.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds TagPeopleFragment's people list. unbind clears it and may run only once.
 */
public class TagPeopleFragment_ViewBinding<T extends TagPeopleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TagPeopleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.followers_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a second call throws before touching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;

    this.target = null;
  }
}

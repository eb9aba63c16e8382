/*
 * The constructor finds the list and the title row by id inside source and stores them in the
 * fragment's fields; unbind sets both back to null and then drops its own target reference, which
 * is what marks it as spent.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

/**
 * Binds ChooseChannelsFragment's channel list and the title row above it. unbind clears them
 * and may run only once.
 */
public class ChooseChannelsFragment_ViewBinding<T extends ChooseChannelsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseChannelsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Either lookup throws when the id is missing from source or the view is of another class.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.recyclerTitleLayout = Utils.findRequiredViewAsType(source, R.id.rv_title_layout, "field 'recyclerTitleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.recyclerTitleLayout = null;

    this.target = null;
  }
}

/*
 * Fills a HashtagViewHolder's three bound fields by looking up each required view by id and type.
 * unbind clears those fields again and throws if it is called a second time.
 */
package com.valridor.ui.common.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class HashtagViewHolder_ViewBinding<T extends HashtagViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HashtagViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // This throws if the row layout has no view with this id or the view has the wrong type.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.hashtag_name_tv, "field 'mNameTV'", TextView.class);
    target.mVinesTV = Utils.findRequiredViewAsType(source, R.id.vines_tv, "field 'mVinesTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatingBar = null;
    target.mNameTV = null;
    target.mVinesTV = null;

    // Dropping the reference lets the guard above catch any later call.
    this.target = null;
  }
}

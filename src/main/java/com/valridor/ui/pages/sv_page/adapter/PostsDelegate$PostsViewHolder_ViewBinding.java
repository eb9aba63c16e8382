/*
 * Wires a PostsDelegate.PostsViewHolder to its layout. It looks up the score-profile link, the
 * statistics texts and the five bar rows by id, and attaches a click listener that calls the
 * holder's onSeeScoreProfileClick. unbind clears the same fields, detaches the listener and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class PostsDelegate$PostsViewHolder_ViewBinding<T extends PostsDelegate.PostsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View mSeeScoreProfileView;

  @UiThread
  public PostsDelegate$PostsViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched as a plain View first because it backs both the field and the click
    // binding. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.see_score_profile, "field 'mSeeScoreProfile' and method 'onSeeScoreProfileClick'");
    target.mSeeScoreProfile = Utils.castView(view, R.id.see_score_profile, "field 'mSeeScoreProfile'", TextView.class);
    mSeeScoreProfileView = view;
    // The debouncing listener drops clicks that arrive before the main thread has finished the
    // current one, so a quick double tap gives one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeScoreProfileClick();
      }
    });
    target.mPostsStatistics = Utils.findRequiredViewAsType(source, R.id.posts_statistics_tv, "field 'mPostsStatistics'", TextView.class);
    target.stat6 = Utils.findRequiredViewAsType(source, R.id.stat6, "field 'stat6'", TextView.class);
    // The view with id stat7 fills the field named mPostsWithNoInfluence.
    target.mPostsWithNoInfluence = Utils.findRequiredViewAsType(source, R.id.stat7, "field 'mPostsWithNoInfluence'", TextView.class);
    // The order stat1 to stat5 fixes the array index that the delegate uses for each statistics
    // entry.
    target.postStats = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.stat1, "field 'postStats'", PercentRelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.stat2, "field 'postStats'", PercentRelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.stat3, "field 'postStats'", PercentRelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.stat4, "field 'postStats'", PercentRelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.stat5, "field 'postStats'", PercentRelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSeeScoreProfile = null;
    target.mPostsStatistics = null;
    target.stat6 = null;
    target.mPostsWithNoInfluence = null;
    target.postStats = null;

    mSeeScoreProfileView.setOnClickListener(null);
    mSeeScoreProfileView = null;

    this.target = null;
  }
}

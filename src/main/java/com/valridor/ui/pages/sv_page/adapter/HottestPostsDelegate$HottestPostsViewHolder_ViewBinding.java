/*
 * Looks up the hottest-posts holder's views by id in the inflated layout and stores them in the
 * holder's fields. It also sends taps on the see-all button to the holder's seeAllPostsClicked.
 * unbind reverses both and can be called only once.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class HottestPostsDelegate$HottestPostsViewHolder_ViewBinding<T extends HottestPostsDelegate.HottestPostsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the holder's field so that unbind can still detach the click listener after
   * that field is set to null.
   */
  private View seeAllPostsView;

  @UiThread
  public HottestPostsDelegate$HottestPostsViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPostsContainer = Utils.findRequiredViewAsType(source, R.id.posts_container, "field 'mPostsContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so a failure message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.see_all_posts_btn, "field 'mSeeAllPostsTV' and method 'seeAllPostsClicked'");
    target.mSeeAllPostsTV = Utils.castView(view, R.id.see_all_posts_btn, "field 'mSeeAllPostsTV'", TextView.class);
    seeAllPostsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAllPostsClicked();
      }
    });
    target.mNoActivityToShow = Utils.findRequiredViewAsType(source, R.id.no_activity_to_show, "field 'mNoActivityToShow'", TextView.class);
    target.mHottestPostLabel = Utils.findRequiredViewAsType(source, R.id.hottest_post_label, "field 'mHottestPostLabel'", TextView.class);
    // The order first, second, third fixes the array index that the holder's drawing loop and its
    // follow-position checks rely on.
    target.mHottestPosts = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.first_post, "field 'mHottestPosts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.second_post, "field 'mHottestPosts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.third_post, "field 'mHottestPosts'", LinearLayout.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPostsContainer = null;
    target.mSeeAllPostsTV = null;
    target.mNoActivityToShow = null;
    target.mHottestPostLabel = null;
    target.mHottestPosts = null;

    seeAllPostsView.setOnClickListener(null);
    seeAllPostsView = null;

    this.target = null;
  }
}

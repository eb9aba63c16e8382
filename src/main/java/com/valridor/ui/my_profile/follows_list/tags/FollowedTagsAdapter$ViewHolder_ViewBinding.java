/*
 * Wires one tag row's views to a FollowedTagsAdapter.ViewHolder. The constructor looks up each
 * required view in the row, casts it into the holder's field and, for seven of them, installs a
 * debouncing click listener that forwards to the holder. Six of those forward to onTagItemClicked
 * and the follow/unfollow icon forwards to onPlusMinusClicked. The item container and the divider
 * are bound without a listener. unbind undoes all of this once, clearing the holder's fields and
 * detaching every listener.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowedTagsAdapter$ViewHolder_ViewBinding<T extends FollowedTagsAdapter.ViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, and the null check at the start of unbind uses this to reject a second
   * call.
   */
  protected T target;

  /**
   * Each of these view fields keeps a view that received a click listener, so that unbind can
   * detach that listener later.
   */
  private View view2131690059;

  private View view2131690186;

  private View view2131690187;

  private View view2131690060;

  private View view2131690062;

  private View view2131690188;

  private View view2131690157;

  @UiThread
  public FollowedTagsAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the row layout lacks the id, so the
    // list_item_tag layout and the holder's fields must stay in step.
    view = Utils.findRequiredView(source, R.id.image_container, "field 'mTagPhotoIV' and method 'onTagItemClicked'");
    target.mTagPhotoIV = Utils.castView(view, R.id.image_container, "field 'mTagPhotoIV'", CircleImageView.class);
    view2131690059 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagItemClicked();
      }
    });
    // This is the only listener that toggles follow state; every other wired view in the row leads
    // to onTagItemClicked.
    view = Utils.findRequiredView(source, R.id.iv_follow_unfollow_tag, "field 'mPlusMinusIV' and method 'onPlusMinusClicked'");
    target.mPlusMinusIV = Utils.castView(view, R.id.iv_follow_unfollow_tag, "field 'mPlusMinusIV'", ImageView.class);
    view2131690186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusMinusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_text_container, "field 'mTagRateTV' and method 'onTagItemClicked'");
    target.mTagRateTV = Utils.castView(view, R.id.rate_text_container, "field 'mTagRateTV'", TextView.class);
    view2131690187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagItemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.display_name, "field 'mTagNameTV' and method 'onTagItemClicked'");
    target.mTagNameTV = Utils.castView(view, R.id.display_name, "field 'mTagNameTV'", TextView.class);
    view2131690060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagItemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vines_container, "field 'mTagVinesTV' and method 'onTagItemClicked'");
    target.mTagVinesTV = Utils.castView(view, R.id.vines_container, "field 'mTagVinesTV'", TextView.class);
    view2131690062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagItemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.small_star, "field 'mSmallStarIV' and method 'onTagItemClicked'");
    target.mSmallStarIV = Utils.castView(view, R.id.small_star, "field 'mSmallStarIV'", ImageView.class);
    view2131690188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagItemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tagname_container, "field 'mTagnemeContainerLL' and method 'onTagItemClicked'");
    target.mTagnemeContainerLL = Utils.castView(view, R.id.ll_tagname_container, "field 'mTagnemeContainerLL'", LinearLayout.class);
    view2131690157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagItemClicked();
      }
    });
    // The container and divider get no listener here, so taps on bare row space outside the wired
    // children do nothing through this binding.
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_tag_item_container, "field 'mItemContainer'", RelativeLayout.class);
    target.mItemDividerV = Utils.findRequiredView(source, R.id.v_item_divider, "field 'mItemDividerV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of dereferencing view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagPhotoIV = null;
    target.mPlusMinusIV = null;
    target.mTagRateTV = null;
    target.mTagNameTV = null;
    target.mTagVinesTV = null;
    target.mSmallStarIV = null;
    target.mTagnemeContainerLL = null;
    target.mItemContainer = null;
    target.mItemDividerV = null;

    // Listeners are removed before the references are dropped, so the row views stop calling back
    // into this holder.
    view2131690059.setOnClickListener(null);
    view2131690059 = null;
    view2131690186.setOnClickListener(null);
    view2131690186 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;
    view2131690060.setOnClickListener(null);
    view2131690060 = null;
    view2131690062.setOnClickListener(null);
    view2131690062 = null;
    view2131690188.setOnClickListener(null);
    view2131690188 = null;
    view2131690157.setOnClickListener(null);
    view2131690157 = null;

    this.target = null;
  }
}

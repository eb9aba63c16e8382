/*
 * Binds the nine views of a tag row onto a TagsViewHolder in the Butter Knife manner. The
 * constructor looks up each view by id in the row, checking its type where one is given, and
 * stores it on the holder's field; unbind sets every one of those fields back to null and then
 * releases the holder.
 */
package com.valridor.ui.home.search.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TagsSearchResultsAdapter$TagsViewHolder_ViewBinding<T extends TagsSearchResultsAdapter.TagsViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null so that a second unbind can be
   * detected.
   */
  protected T target;

  @UiThread
  public TagsSearchResultsAdapter$TagsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // field name in the message shows which binding failed.
    target.mTagPhotoIV = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mTagPhotoIV'", CircleImageView.class);
    target.mPlusMinusIV = Utils.findRequiredViewAsType(source, R.id.iv_follow_unfollow_tag, "field 'mPlusMinusIV'", ImageView.class);
    target.mTagRateTV = Utils.findRequiredViewAsType(source, R.id.rate_text_container, "field 'mTagRateTV'", TextView.class);
    target.mTagNameTV = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'mTagNameTV'", TextView.class);
    target.mTagVinesTV = Utils.findRequiredViewAsType(source, R.id.vines_container, "field 'mTagVinesTV'", TextView.class);
    target.mSmallStarIV = Utils.findRequiredViewAsType(source, R.id.small_star, "field 'mSmallStarIV'", ImageView.class);
    target.mTagnemeContainerLL = Utils.findRequiredViewAsType(source, R.id.ll_tagname_container, "field 'mTagnemeContainerLL'", LinearLayout.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_tag_item_container, "field 'mItemContainer'", RelativeLayout.class);
    // The divider is bound as a plain View, so no type check is made for it.
    target.mItemDividerV = Utils.findRequiredView(source, R.id.v_item_divider, "field 'mItemDividerV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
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

    this.target = null;
  }
}

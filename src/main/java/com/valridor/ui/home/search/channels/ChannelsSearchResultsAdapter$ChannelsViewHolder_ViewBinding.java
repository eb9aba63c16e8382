/*
 * Building the binding writes all five view fields of the holder and records it as the target;
 * unbind later nulls those fields and then the target, so a binding serves one holder once, and a
 * second unbind fails instead of passing silently.
 */
package com.valridor.ui.home.search.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills the bound fields of a ChannelsViewHolder from its item view and clears them again on
 * unbind.
 */
public class ChannelsSearchResultsAdapter$ChannelsViewHolder_ViewBinding<T extends ChannelsSearchResultsAdapter.ChannelsViewHolder>
    implements Unbinder
{
  /**
   * Null once unbind has run; that null is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ChannelsSearchResultsAdapter$ChannelsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the row layout must contain all five views.
    target.mChannelPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_channel_image, "field 'mChannelPhotoIV'", CircleImageView.class);
    // The quoted text names the field in the error raised when a view is missing or has the wrong
    // type.
    target.mChannelNameTV = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'mChannelNameTV'", TextView.class);
    target.mSubscribersTV = Utils.findRequiredViewAsType(source, R.id.tv_channel_subscribers, "field 'mSubscribersTV'", TextView.class);
    target.mItemContainerRL = Utils.findRequiredViewAsType(source, R.id.rl_channel_item_container, "field 'mItemContainerRL'", RelativeLayout.class);
    // The divider is looked up as a plain View, so any view type fits.
    target.mItemDividerV = Utils.findRequiredView(source, R.id.v_item_divider, "field 'mItemDividerV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChannelPhotoIV = null;
    target.mChannelNameTV = null;
    target.mSubscribersTV = null;
    target.mItemContainerRL = null;
    target.mItemDividerV = null;

    this.target = null;
  }
}

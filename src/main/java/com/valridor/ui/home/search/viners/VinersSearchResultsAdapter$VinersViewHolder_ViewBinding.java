/*
 * Binds the six view fields of a VinersViewHolder to views found by id inside a row layout, and
 * clears them again on unbind. The constructor looks each view up in the given source view and
 * stores it on the target; unbind nulls those fields and drops the target, so it can run once per
 * binding.
 */
package com.valridor.ui.home.search.viners;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VinersSearchResultsAdapter$VinersViewHolder_ViewBinding<T extends VinersSearchResultsAdapter.VinersViewHolder>
    implements Unbinder
{
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public VinersSearchResultsAdapter$VinersViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mVinerPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_image_container, "field 'mVinerPhotoIV'", CircleImageView.class);
    target.mPlusMinusIV = Utils.findRequiredViewAsType(source, R.id.iv_plus_minus_container, "field 'mPlusMinusIV'", ImageView.class);
    target.mVinerFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_viner_fullname, "field 'mVinerFullnameTV'", TextView.class);
    target.mVinerUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_viner_username, "field 'mVinerUsernameTV'", TextView.class);
    target.mItemRL = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'mItemRL'", RelativeLayout.class);
    target.mItemDividerV = Utils.findRequiredView(source, R.id.v_item_divider, "field 'mItemDividerV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVinerPhotoIV = null;
    target.mPlusMinusIV = null;
    target.mVinerFullnameTV = null;
    target.mVinerUsernameTV = null;
    target.mItemRL = null;
    target.mItemDividerV = null;

    this.target = null;
  }
}

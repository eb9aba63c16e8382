/*
 * Connects a CategoryViewHolder to its header row: the constructor finds the title TextView and
 * the arrow ImageView in source and stores them in the holder's fields, and unbind() nulls those
 * fields and then target.
 */
package com.valridor.ui.home.profile_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ProfileDetailsAdapter$CategoryViewHolder_ViewBinding<T extends ProfileDetailsAdapter.CategoryViewHolder> implements Unbinder
{
  protected T target;
  
  @UiThread
  public ProfileDetailsAdapter$CategoryViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // source or the view is of another class.
    target.mParentNameTV = Utils.findRequiredViewAsType(source, R.id.parentNameTV, "field 'mParentNameTV'", TextView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.rightArrow, "field 'mRightArrow'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mParentNameTV = null;
    target.mRightArrow = null;
    this.target = null;
  }
}

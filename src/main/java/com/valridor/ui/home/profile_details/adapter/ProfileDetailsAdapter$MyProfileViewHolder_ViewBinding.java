/*
 * Wires the four action views of the MyProfileViewHolder row. Settings, following, followers and
 * logout are each found in source and given a debounced listener that calls the same-named holder
 * method, and each view is stored in a field. unbind() walks the same four fields, removing each
 * listener before it drops the view, then clears target.
 */
package com.valridor.ui.home.profile_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ProfileDetailsAdapter$MyProfileViewHolder_ViewBinding<T extends ProfileDetailsAdapter.MyProfileViewHolder> implements Unbinder
{
  private View view2131690217;
  private View view2131690218;
  private View view2131690219;
  private View view2131690220;
  protected T target;
  
  @UiThread
  public ProfileDetailsAdapter$MyProfileViewHolder_ViewBinding(final T target, View source)
  {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.my_profile_settings, "method 'onMyProfileSettingsClicked'");
    this.view2131690217 = view;
    // The debounced listener ignores a click that comes before it re-enables after the previous
    // one; this matters most for logout, whose handler clears the stored token and sends a
    // request.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onMyProfileSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_profile_following, "method 'onMyProfileFollowingClicked'");
    this.view2131690218 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onMyProfileFollowingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_profile_followers, "method 'onMyProfileFollowersClicked'");
    this.view2131690219 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onMyProfileFollowersClicked();
      }
    });
    // Logout is bound like the other three views; the connectivity check and token clearing live
    // in the holder's handler, not here.
    view = Utils.findRequiredView(source, R.id.my_profile_logout, "method 'onMyProfileLogoutClicked'");
    this.view2131690220 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onMyProfileLogoutClicked();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Without this check, a second call would reach setOnClickListener on fields already set to
    // null.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.view2131690217.setOnClickListener(null);
    this.view2131690217 = null;
    this.view2131690218.setOnClickListener(null);
    this.view2131690218 = null;
    this.view2131690219.setOnClickListener(null);
    this.view2131690219 = null;
    this.view2131690220.setOnClickListener(null);
    this.view2131690220 = null;
    this.target = null;
  }
}

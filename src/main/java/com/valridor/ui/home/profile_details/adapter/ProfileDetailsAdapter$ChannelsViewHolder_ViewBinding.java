/*
 * Attaches the ChannelsViewHolder's click handlers. The constructor looks up the create-channel
 * and channels-list views in source, gives each a debounced listener that calls the matching
 * holder method, and keeps both views in fields. unbind() removes both listeners and drops the
 * views and target, and a second call throws because target is already null.
 */
package com.valridor.ui.home.profile_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ProfileDetailsAdapter$ChannelsViewHolder_ViewBinding<T extends ProfileDetailsAdapter.ChannelsViewHolder> implements Unbinder
{
  private View view2131690212;
  private View view2131690213;
  protected T target;
  
  @UiThread
  public ProfileDetailsAdapter$ChannelsViewHolder_ViewBinding(final T target, View source)
  {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.create_channel, "method 'onCreateChannelClicked'");
    this.view2131690212 = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onCreateChannelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.channels_list, "method 'onChannelsListClicked'");
    this.view2131690213 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onChannelsListClicked();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.view2131690212.setOnClickListener(null);
    this.view2131690212 = null;
    this.view2131690213.setOnClickListener(null);
    this.view2131690213 = null;
    this.target = null;
  }
}

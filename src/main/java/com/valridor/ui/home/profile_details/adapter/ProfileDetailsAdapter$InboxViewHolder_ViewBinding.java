/*
 * Fills an InboxViewHolder's five view fields from the message row in source, checking each view
 * for presence and class, and unbind() clears them along with target. No listeners are set here;
 * the adapter writes message text into these fields when it binds a row.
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

public class ProfileDetailsAdapter$InboxViewHolder_ViewBinding<T extends ProfileDetailsAdapter.InboxViewHolder> implements Unbinder
{
  protected T target;
  
  @UiThread
  public ProfileDetailsAdapter$InboxViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // mTimeContainer must be a TextView in the layout; a missing id or a different view class
    // fails here with an error naming the field.
    target.mTimeContainer = Utils.findRequiredViewAsType(source, R.id.time_container, "field 'mTimeContainer'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mTextMessageContainer = Utils.findRequiredViewAsType(source, R.id.text_message_container, "field 'mTextMessageContainer'", TextView.class);
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'mDisplayName'", TextView.class);
    target.mUserLogin = Utils.findRequiredViewAsType(source, R.id.user_login, "field 'mUserLogin'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // After the first unbind(), target is null, so any further call throws instead of clearing the
    // fields a second time.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mTimeContainer = null;
    target.mUserAvatar = null;
    target.mTextMessageContainer = null;
    target.mDisplayName = null;
    target.mUserLogin = null;
    this.target = null;
  }
}

/*
 * Wires the MyVineViewHolder's three action views (invite friends, suggest a tag and contact us).
 * Each is found in source with findRequiredView and given a debounced listener that calls the
 * matching holder method. The views are kept in fields so that unbind() can detach their
 * listeners, and unbind() throws if it runs after the bindings were cleared.
 */
package com.valridor.ui.home.profile_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ProfileDetailsAdapter$MyVineViewHolder_ViewBinding<T extends ProfileDetailsAdapter.MyVineViewHolder> implements Unbinder
{
  private View view2131690221;
  private View view2131690222;
  private View view2131690223;
  protected T target;
  
  @UiThread
  public ProfileDetailsAdapter$MyVineViewHolder_ViewBinding(final T target, View source)
  {
    this.target = target;
    // A missing invite_friends view fails here, and the quoted method name goes into the error.
    View view = Utils.findRequiredView(source, R.id.invite_friends, "method 'onInviteFriendsClicked'");
    this.view2131690221 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onInviteFriendsClicked();
      }
    });
    // The holder method is onSuggestTagClicked, which in turn calls the callback's
    // onSuggestATagClicked.
    view = Utils.findRequiredView(source, R.id.suggest_a_tag, "method 'onSuggestTagClicked'");
    this.view2131690222 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onSuggestTagClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'onContactUsClicked'");
    this.view2131690223 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onContactUsClicked();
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
    // Each listener is detached before its field is nulled, so the row views no longer refer to
    // the holder; target is cleared last.
    this.view2131690221.setOnClickListener(null);
    this.view2131690221 = null;
    this.view2131690222.setOnClickListener(null);
    this.view2131690222 = null;
    this.view2131690223.setOnClickListener(null);
    this.view2131690223 = null;
    this.target = null;
  }
}

/*
 * Attaches the InboxFooterViewHolder's click handlers: the write-new and see-all-messages views
 * found in source each get a debounced listener that calls onNewClicked or onSeeAllMessagesClicked
 * on the holder. Both views are kept in fields so that unbind() can remove the listeners later.
 */
package com.valridor.ui.home.profile_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class ProfileDetailsAdapter$InboxFooterViewHolder_ViewBinding<T extends ProfileDetailsAdapter.InboxFooterViewHolder> implements Unbinder
{
  private View view2131690116;
  private View view2131690117;
  protected T target;
  
  @UiThread
  public ProfileDetailsAdapter$InboxFooterViewHolder_ViewBinding(final T target, View source)
  {
    this.target = target;
    // findRequiredView fails if write_new is absent from source, and the quoted method name
    // appears in that error.
    View view = Utils.findRequiredView(source, R.id.write_new, "method 'onNewClicked'");
    this.view2131690116 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onNewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_all_messages, "method 'onSeeAllMessagesClicked'");
    this.view2131690117 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onSeeAllMessagesClicked();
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
    // Each listener is cleared before its field is nulled, so the row views stop calling into a
    // holder whose bindings are gone; target is cleared last, so a second unbind() throws.
    this.view2131690116.setOnClickListener(null);
    this.view2131690116 = null;
    this.view2131690117.setOnClickListener(null);
    this.view2131690117 = null;
    this.target = null;
  }
}

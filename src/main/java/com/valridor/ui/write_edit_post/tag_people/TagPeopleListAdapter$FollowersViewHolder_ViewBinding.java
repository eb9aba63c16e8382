/*
 * Wires a FollowersViewHolder to its item view. The constructor looks up the image, name, username
 * text and main layout views, stores them in the holder's fields, and sends clicks on the main
 * layout to the holder's onItemClicked. unbind reverses this once, nulling the fields and removing
 * the listener.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class TagPeopleListAdapter$FollowersViewHolder_ViewBinding<T extends TagPeopleListAdapter.FollowersViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the click listener after target.mainLayout has been
   * nulled.
   */
  private View mainLayoutView;

  @UiThread
  public TagPeopleListAdapter$FollowersViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source; the quoted text names the field in that
    // error.
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", ImageView.class);
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'mDisplayName'", TextView.class);
    target.mVinesContainer = Utils.findRequiredViewAsType(source, R.id.vines_container, "field 'mVinesContainer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout' and method 'onItemClicked'");
    target.mainLayout = Utils.castView(view, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageContainer = null;
    target.mDisplayName = null;
    target.mVinesContainer = null;
    target.mainLayout = null;

    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;

    this.target = null;
  }
}

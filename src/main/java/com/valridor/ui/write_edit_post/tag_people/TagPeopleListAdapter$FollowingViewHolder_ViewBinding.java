/*
 * Wires a FollowingViewHolder to its item view: the image, name and username views go into the
 * holder's fields, and clicks on the main layout call onItemClicked. Unlike the followers binding,
 * the main layout is used only for its listener and is never stored in the holder. unbind clears
 * all of this once.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class TagPeopleListAdapter$FollowingViewHolder_ViewBinding<T extends TagPeopleListAdapter.FollowingViewHolder> implements Unbinder {
  protected T target;

  private View mainLayoutView;

  @UiThread
  public TagPeopleListAdapter$FollowingViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", ImageView.class);
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'mDisplayName'", TextView.class);
    target.mVinesContainer = Utils.findRequiredViewAsType(source, R.id.vines_container, "field 'mVinesContainer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_layout, "method 'onItemClicked'");
    // This is the only reference to the main layout, so unbind needs it to detach the listener.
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
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageContainer = null;
    target.mDisplayName = null;
    target.mVinesContainer = null;

    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;

    this.target = null;
  }
}

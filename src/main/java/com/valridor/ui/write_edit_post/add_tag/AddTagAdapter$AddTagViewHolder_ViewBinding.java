/*
 * Connects one AddTagAdapter row holder to its views: the constructor fills six view fields from
 * the row layout and sends taps on the whole row to tagClicked, and unbind nulls those fields and
 * detaches the listener. A missing or wrongly typed view throws when the binding is built. unbind
 * can run only once, because it clears the target last.
 */
package com.valridor.ui.write_edit_post.add_tag;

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

public class AddTagAdapter$AddTagViewHolder_ViewBinding<T extends AddTagAdapter.AddTagViewHolder> implements Unbinder {
  protected T target;

  private View view2131690056;

  @UiThread
  public AddTagAdapter$AddTagViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", ImageView.class);
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'mDisplayName'", TextView.class);
    target.mVinesContainer = Utils.findRequiredViewAsType(source, R.id.vines_container, "field 'mVinesContainer'", TextView.class);
    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.x_btn, "field 'mRemoveButton'", ImageView.class);
    // The row layout is looked up once and serves as both the mainLayout field and the click
    // source, and castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout' and method 'tagClicked'");
    target.mainLayout = Utils.castView(view, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    view2131690056 = view;
    // Debounced, so a quick double tap on a row reports its tag once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagClicked();
      }
    });
    target.mTagDescription = Utils.findRequiredViewAsType(source, R.id.description_container, "field 'mTagDescription'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageContainer = null;
    target.mDisplayName = null;
    target.mVinesContainer = null;
    target.mRemoveButton = null;
    target.mainLayout = null;
    target.mTagDescription = null;

    // The listener holds the holder, so it is detached before the view reference is dropped,
    // leaving the view with no path back to the holder.
    view2131690056.setOnClickListener(null);
    view2131690056 = null;

    this.target = null;
  }
}

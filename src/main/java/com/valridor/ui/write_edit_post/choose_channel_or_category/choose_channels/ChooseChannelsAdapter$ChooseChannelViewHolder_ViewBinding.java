/*
 * Connects one channel row's views to its view holder and sends row taps to it. The constructor
 * finds the image, name, subscriber-count and main-layout views in the row, assigns them to the
 * holder's fields, and attaches a click listener to the main layout that calls itemClicked. unbind
 * undoes all of this and may run only once, because a second call finds no target and throws.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels;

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

public class ChooseChannelsAdapter$ChooseChannelViewHolder_ViewBinding<T extends ChooseChannelsAdapter.ChooseChannelViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view after the holder's field has
   * been cleared.
   */
  private View mainLayoutView;

  @UiThread
  public ChooseChannelsAdapter$ChooseChannelViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", ImageView.class);
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.display_name, "field 'mDisplayName'", TextView.class);
    target.mVinesContainer = Utils.findRequiredViewAsType(source, R.id.vines_container, "field 'mVinesContainer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout' and method 'itemClicked'");
    target.mainLayout = Utils.castView(view, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    mainLayoutView = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely on one still
    // being handled, so a quick double tap reaches itemClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageContainer = null;
    target.mDisplayName = null;
    target.mVinesContainer = null;
    target.mainLayout = null;

    // Removing the listener releases the anonymous listener's reference to the target before the
    // view reference itself is dropped.
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;

    this.target = null;
  }
}

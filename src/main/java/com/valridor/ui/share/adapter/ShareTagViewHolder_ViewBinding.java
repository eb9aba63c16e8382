/*
 * Connects a ShareTagViewHolder to its row views and later disconnects it. The constructor looks
 * up five required views and stores them on the holder. It gives the name and unique-name text
 * views debouncing click listeners that both call onTagNameClicked, and keeps those two views so
 * unbind can detach their listeners. unbind may run once: it nulls the holder's fields, removes
 * both listeners and clears target, after which another call throws IllegalStateException.
 */
package com.valridor.ui.share.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareTagViewHolder_ViewBinding<T extends ShareTagViewHolder> implements Unbinder {
  protected T target;

  private View view2131690372;

  private View view2131690373;

  @UiThread
  public ShareTagViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the row or the view is not of the given
    // class, and the quoted description appears in that error.
    target.mTagAvatar = Utils.findRequiredViewAsType(source, R.id.tag_avatar_iv, "field 'mTagAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tag_name_tv, "field 'mTagName' and method 'onTagNameClicked'");
    target.mTagName = Utils.castView(view, R.id.tag_name_tv, "field 'mTagName'", TextView.class);
    view2131690372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_uniquename_tv, "field 'mProfileUniquename' and method 'onTagNameClicked'");
    target.mProfileUniquename = Utils.castView(view, R.id.tag_uniquename_tv, "field 'mProfileUniquename'", TextView.class);
    view2131690373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagNameClicked();
      }
    });
    target.mRateTextContainer = Utils.findRequiredViewAsType(source, R.id.rate_text_container, "field 'mRateTextContainer'", TextView.class);
    target.mRateLayout = Utils.findRequiredViewAsType(source, R.id.rating_container, "field 'mRateLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagAvatar = null;
    target.mTagName = null;
    target.mProfileUniquename = null;
    target.mRateTextContainer = null;
    target.mRateLayout = null;

    // Removing the listeners is needed because each anonymous listener captured target.
    view2131690372.setOnClickListener(null);
    view2131690372 = null;
    view2131690373.setOnClickListener(null);
    view2131690373 = null;

    this.target = null;
  }
}

/*
 * Wires a picture page holder to its layout. Each of three image views and a see-more text view is
 * found by id, stored on the target and given a click listener that calls the target's handler.
 * The three progress bars are only found and stored. The clickable views are also kept in this
 * binding's own fields so unbind can detach their listeners after nulling every target field. The
 * target reference is cleared last, so calling unbind twice throws IllegalStateException.
 */
package com.valridor.ui.pages.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class JustThePicPagerAdapter$PictureViewHolder_ViewBinding<T extends JustThePicPagerAdapter.PictureViewHolder> implements Unbinder {
  protected T target;

  private View view2131690196;

  private View view2131690198;

  private View view2131690200;

  private View view2131690201;

  @UiThread
  public JustThePicPagerAdapter$PictureViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names both the field and the click
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.picture_iv_1, "field 'mPicture1' and method 'onPictureOneClick'");
    target.mPicture1 = Utils.castView(view, R.id.picture_iv_1, "field 'mPicture1'", ImageView.class);
    view2131690196 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_iv_2, "field 'mPicture2' and method 'onPictureTwoClick'");
    target.mPicture2 = Utils.castView(view, R.id.picture_iv_2, "field 'mPicture2'", ImageView.class);
    view2131690198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_iv_3, "field 'mPicture3' and method 'onPictureThreeClick'");
    target.mPicture3 = Utils.castView(view, R.id.picture_iv_3, "field 'mPicture3'", ImageView.class);
    view2131690200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureThreeClick();
      }
    });
    // The see-more text reuses onPictureThreeClick, so tapping it reports the same index as the
    // third picture.
    view = Utils.findRequiredView(source, R.id.picture_see_more, "field 'mSeeMoreText' and method 'onPictureThreeClick'");
    target.mSeeMoreText = Utils.castView(view, R.id.picture_see_more, "field 'mSeeMoreText'", TextView.class);
    view2131690201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureThreeClick();
      }
    });
    // Progress bars get no listener, so unbind only has to null their target fields.
    target.mProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'mProgressBar1'", ProgressBar.class);
    target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'mProgressBar2'", ProgressBar.class);
    target.mProgressBar3 = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'mProgressBar3'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicture1 = null;
    target.mPicture2 = null;
    target.mPicture3 = null;
    target.mSeeMoreText = null;
    target.mProgressBar1 = null;
    target.mProgressBar2 = null;
    target.mProgressBar3 = null;

    // Clearing listeners on the kept views drops the anonymous listeners, each of which holds the
    // target.
    view2131690196.setOnClickListener(null);
    view2131690196 = null;
    view2131690198.setOnClickListener(null);
    view2131690198 = null;
    view2131690200.setOnClickListener(null);
    view2131690200 = null;
    view2131690201.setOnClickListener(null);
    view2131690201 = null;

    this.target = null;
  }
}

/*
 * Connects the save and back-arrow buttons in a crop activity's layout to onSaveButtonClick and
 * onBackArrowClick, and removes those listeners again on unbind.
 */
package com.valridor.ui.common.crop_photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valridor.R;

public class BaseCropPhotoActivity_ViewBinding<T extends BaseCropPhotoActivity> implements Unbinder {
  protected T target;

  private View view2131689667;

  private View view2131689661;

  @UiThread
  public BaseCropPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.saveButton);
    // Either button may be absent from the layout; a missing one is skipped, which matches the
    // @Optional handlers.
    if (view != null) {
      view2131689667 = view;
      // DebouncingOnClickListener drops rapid repeat taps, so a quick double press does not run
      // the save twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.backArrowButton);
    if (view != null) {
      view2131689661 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackArrowClick();
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (view2131689667 != null) {
      view2131689667.setOnClickListener(null);
      view2131689667 = null;
    }
    if (view2131689661 != null) {
      view2131689661.setOnClickListener(null);
      view2131689661 = null;
    }

    this.target = null;
  }
}

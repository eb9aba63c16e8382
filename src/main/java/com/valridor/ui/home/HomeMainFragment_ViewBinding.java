/*
 * Binds the bottom navigation view from the inflated layout into HomeMainFragment's field, and
 * clears it again on unbind.
 */
package com.valridor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valridor.R;

public class HomeMainFragment_ViewBinding<T extends HomeMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or of another type.
    target.mAhBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mAhBottomNavigation'", AHBottomNavigation.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAhBottomNavigation = null;

    this.target = null;
  }
}

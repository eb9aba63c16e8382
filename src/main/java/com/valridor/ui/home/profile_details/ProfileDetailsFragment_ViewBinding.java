/*
 * Connects a ProfileDetailsFragment to its inflated layout. The constructor stores the fragment,
 * looks up the required RecyclerView by id and loads a string array from resources into it. unbind
 * clears the fragment reference so the binding cannot be released twice.
 */
package com.valridor.ui.home.profile_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ProfileDetailsFragment_ViewBinding<T extends ProfileDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProfileDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMyVineRV = Utils.findRequiredViewAsType(source, R.id.my_vine_rv, "field 'mMyVineRV'", RecyclerView.class);
    target.mMyVineSectionsLabels = source.getResources().getStringArray(R.array.my_vine_sections);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the RecyclerView field is cleared here, so the labels array keeps its value after
    // unbinding.
    target.mMyVineRV = null;

    this.target = null;
  }
}

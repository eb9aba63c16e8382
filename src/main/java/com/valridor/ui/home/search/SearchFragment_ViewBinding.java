/*
 * Connects a SearchFragment to its inflated layout. The constructor looks up five widgets by id in
 * the source view, each required and checked against its expected type, and stores them in the
 * fragment's fields. unbind nulls those fields and drops the fragment reference.
 */
package com.valridor.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;
import com.valridor.widgets.TypefacedTabLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchSV'", SearchView.class);
    target.mTabsTL = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabsTL'", TypefacedTabLayout.class);
    target.mResultTabsVP = Utils.findRequiredViewAsType(source, R.id.vp_result_tabs, "field 'mResultTabsVP'", ViewPager.class);
    // The text field and close button are searched for within the same source hierarchy as the
    // SearchView, so these ids must exist under source or binding fails.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchSV = null;
    target.mTabsTL = null;
    target.mResultTabsVP = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;

    // Dropping the reference makes this binding unusable afterwards, so a new binding is needed
    // for the next view.
    this.target = null;
  }
}

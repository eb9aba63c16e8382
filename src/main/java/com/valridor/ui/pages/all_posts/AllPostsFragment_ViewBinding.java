/*
 * Binds AllPostsFragment to its layout: the posts RecyclerView and no-results label are stored on
 * the fragment, throwing if either id is missing or has the wrong type. The report-menu strings
 * are loaded from resources. unbind clears the two view fields, leaves the array in place and
 * throws if called twice.
 */
package com.valridor.ui.pages.all_posts;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class AllPostsFragment_ViewBinding<T extends AllPostsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllPostsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mAllVinerPostsRV = Utils.findRequiredViewAsType(source, R.id.all_viner_postst_rv, "field 'mAllVinerPostsRV'", ObservableRecyclerView.class);
    target.mNoResultsTV = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'mNoResultsTV'", TextView.class);

    Resources res = source.getResources();
    target.mReportMoreList = res.getStringArray(R.array.viner_profile_more_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAllVinerPostsRV = null;
    target.mNoResultsTV = null;

    this.target = null;
  }
}

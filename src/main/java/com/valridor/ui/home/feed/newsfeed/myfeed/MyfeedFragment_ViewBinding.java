/*
 * ButterKnife binder for MyfeedFragment: the constructor looks up the refresh layout, recycler
 * view and progress view inside source and loads a string array resource, and unbind clears the
 * view fields so the fragment no longer holds them.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.valridor.R;

public class MyfeedFragment_ViewBinding<T extends MyfeedFragment> implements Unbinder {
	protected T target;

	@UiThread
	public MyfeedFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from the layout or has another view
		// type, naming the field in the message.
		target.mSwipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_feed_srl, "field 'mSwipyRefreshLayout'", SwipyRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_feed_rv, "field 'mRecyclerView'", ObservableRecyclerView.class);
		target.progress = Utils.findRequiredView(source, R.id.progress_view, "field 'progress'");
		// A resource array, not a view, so unbind leaves this field set.
		target.mReportMoreList = source.getResources().getStringArray(R.array.viner_profile_more_list);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is set to null at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mSwipyRefreshLayout = null;
		target.mRecyclerView = null;
		target.progress = null;

		this.target = null;
	}
}

/*
 * Drives the search view: the constructor rejects a null view, hands itself to the view through
 * setPresenter and has it install the pager adapter; subscribe restyles the search box, and
 * unsubscribe does nothing.
 */
package com.valridor.ui.home.search;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class SearchPresenter implements SearchContract.Presenter {

    public static final String TAG = SearchPresenter.class.getSimpleName();

    @NonNull
    private SearchContract.View mSearchView;

    public SearchPresenter(@NonNull SearchContract.View view) {
        mSearchView = Preconditions.checkNotNull(view);
        mSearchView.setPresenter(this);
        mSearchView.setPagerAdapter();
    }

    @Override
    public void subscribe() {
        mSearchView.setSearchAppearance();
    }

    @Override
    public void unsubscribe() {
    }
}

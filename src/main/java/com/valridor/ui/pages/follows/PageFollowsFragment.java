/*
 * Shows one page's following or followers list and loads more rows as the user scrolls. onCreate
 * reads the target id, page type and list kind from the arguments. onCreateView builds a
 * PageFollowsListPresenter and asks it for page 1. The presenter calls back through InnerView:
 * initAdapter for page 1, and refreshAdapter for later pages. A RefreshFollowEvent on the bus
 * restarts loading from page 1. The saved scroll position is applied once, when the next adapter
 * is installed.
 */
package com.valridor.ui.pages.follows;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Viner;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.search.viners.VinersSearchResultsAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PageFollowsFragment extends Fragment implements PageFollowsListContract.InnerView {
    /**
     * Tag under which the host activity adds this fragment to its container.
     */
    public static final String TAG_FRAGMENT_FOLLOWING_LIST = PageFollowsFragment.class.getSimpleName();

    private LinearLayoutManager mLayoutManager;
    /**
     * Scroll state kept from onViewStateRestored until the next initAdapter applies it; it is null
     * once used.
     */
    private Parcelable mListState;
    private static final String LIST_STATE_KEY = "list_state_key";

    private PageFollowsListPresenter mPresenter;

    @BindView(R.id.follows_rv) ObservableRecyclerView mFollowsRV;
    @BindView(R.id.progress_view) FrameLayout mProgressBar;
    @BindView(R.id.follows_empty_list_tv) TextView mEmptyListTv;

    private int type;
    private int id;
    private ViewType.PageViewType pageViewType;
    private int mFollowsArg;

    private VinersSearchResultsAdapter mAdapter;

    private EndlessRecyclerViewScrollListener mScrollListener;

    /**
     * Puts the three values into the arguments under the activity's keys, so onCreate reads them
     * back after the fragment is recreated too.
     */
    public static PageFollowsFragment newInstance(int id, int type, int mFollowsArg){
        PageFollowsFragment mVinerFollowsListFragment = new PageFollowsFragment();
        Bundle args = new Bundle();
        args.putInt(PageFollowsListActivity.FOLLOWS_ARG, mFollowsArg);
        args.putInt(PageFollowsListActivity.FOLLOWS_ID, id);
        args.putInt(PageFollowsListActivity.FOLLOWS_TYPE, type);
        mVinerFollowsListFragment.setArguments(args);

        return mVinerFollowsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps onEvent live for the whole
        // fragment lifetime, not just while the view exists.
        BusManager.get().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt(PageFollowsListActivity.FOLLOWS_TYPE);
            id = getArguments().getInt(PageFollowsListActivity.FOLLOWS_ID, 0);
            mFollowsArg = getArguments().getInt(PageFollowsListActivity.FOLLOWS_ARG);

            // type is an ordinal into PageViewType, so it must be between 0 and values().length -
            // 1 or this throws; for example, 0 picks the first constant.
            pageViewType = ViewType.PageViewType.values()[type];
        }

        // Created once per fragment, so the same manager keeps its state across the adapters that
        // initAdapter replaces.
        mLayoutManager = new LinearLayoutManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follows_list, null, false);
        ButterKnife.bind(this, view);
        // The list stays hidden behind the progress view until the first page reaches initAdapter.
        showProgress(true);

        // The presenter is created per view, and its loadFollows result comes back asynchronously
        // through this fragment's InnerView methods.
        mPresenter = new PageFollowsListPresenter(this, getActivity(), mFollowsArg);

        ((PageFollowsListActivity) getActivity()).setUpView(mFollowsArg == PageFollowsListActivity.FOLLOWING ? getString(R.string.following) : getString(R.string.followers));

        mPresenter.loadFollows(id, pageViewType, 1);
        return view;
    }

    @Override
    public void onDestroy() {
        BusManager.get().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event){
        // Page 1 makes the presenter replace its list and call initAdapter again, which rebuilds
        // the adapter and scroll listener.
        mPresenter.loadFollows(id, pageViewType, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Captures the layout manager's scroll position so it can be put back after recreation.
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null){
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
        }
    }

    @Override
    public void initAdapter(ArrayList<Viner> viners) {

        showProgress(false);

        mAdapter = new VinersSearchResultsAdapter(getContext(), viners);
        mFollowsRV.setLayoutManager(mLayoutManager);
        mFollowsRV.setAdapter(mAdapter);
        // Applied only once and then cleared, so a later page-1 reload (for example after a
        // refresh event) does not jump back to the old position.
        if (mListState != null) {
            mLayoutManager.onRestoreInstanceState(mListState);
            mListState = null;
        }

        // Without removing the old listener, every refresh would add another one, and each would
        // request the next page on its own.
        if (mScrollListener != null) {
            mFollowsRV.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener supplies the next page number; the presenter ignores numbers above
                // the page count from the last response.
                mPresenter.loadFollows(id, pageViewType, page);
            }
        };
        mFollowsRV.addOnScrollListener(mScrollListener);

        // showProgress(false) above made the list visible, so the empty case hides it again. 0 and
        // 1 match FOLLOWING and FOLLOWERS; any other value keeps the text view's current text.
        if (viners.isEmpty()){
            switch (mFollowsArg){
                case 0:
                    mEmptyListTv.setText(R.string.page_following_empty);
                    break;
                case 1:
                    mEmptyListTv.setText(R.string.page_followers_empty);
                    break;
            }
            mEmptyListTv.setVisibility(View.VISIBLE);
            mFollowsRV.setVisibility(View.GONE);
        } else {
            mEmptyListTv.setVisibility(View.GONE);
            mFollowsRV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
            mFollowsRV.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mFollowsRV.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void refreshAdapter() {
        // Only works after initAdapter has created mAdapter; the presenter calls it only for pages
        // after the first.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAllFeedsHasBeenLoaded() {
        mAdapter.setAllFeedsHasBeenLoaded();
    }

    public void onFollowClicked(int position) {
        mPresenter.followUser(position);
    }
}

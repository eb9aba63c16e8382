/*
 * Fragment that shows either the users being followed or the followers, chosen by its int
 * argument, as an endlessly scrolling list. It builds its presenter each time its view is created
 * and shows a progress overlay until the presenter delivers the first page through initAdapter.
 * From then on the scroll listener asks the presenter for further pages until hideProgress reports
 * everything loaded. The ids marked to unfollow live in the presenter; the fragment saves and
 * restores them, together with the scroll position, across recreation.
 */
package com.valridor.ui.my_profile.follows_list.viners;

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
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Viner;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FollowsListFragment extends Fragment implements FollowsListContract.View {

    @BindView(R.id.follows_rv)
    ObservableRecyclerView mFollowsRV;
    @BindView(R.id.follows_empty_list_tv)
    TextView mEmptyListTv;
    @BindView(R.id.progress_view)
    FrameLayout mProgressBar;

    private FollowsListAdapter mAdapter;
    private FollowsListContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private static final String LIST_STATE_KEY = "list_state_key";
    private static final String UNFOLLOWED_LIST = "unfollowed_list";
    private Parcelable mListState;
    private int mFollowsArg;

    public static final String TAG_FRAGMENT_FOLLOWING_LIST = FollowsListFragment.class.getSimpleName();

    /**
     * The list type goes into the arguments bundle so it survives recreation; onCreate reads it
     * back and needs that bundle to exist.
     */
    public static FollowsListFragment newInstance(int followsArg) {
        FollowsListFragment fragment = new FollowsListFragment();
        Bundle args = new Bundle();
        args.putInt(FollowsListActivity.FOLLOWS_ARG, followsArg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFollowsArg = getArguments().getInt(FollowsListActivity.FOLLOWS_ARG);
        if (mLayoutManager == null)
            mLayoutManager = new LinearLayoutManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follows_list, null, false);
        ButterKnife.bind(this, view);
        showProgress(true);
        // A new presenter is built with every view. The cast below requires the fragment to be
        // hosted by FollowsListActivity, and any value other than FOLLOWING gets the followers
        // title.
        mPresenter = new FollowsListPresenter(this, getActivity(), mFollowsArg);
        ((FollowsListActivity) getActivity())
                .setUpView(mFollowsArg == FollowsListActivity.FOLLOWING ? getString(R.string.following) : getString(R.string.followers));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter receives bus events only while the fragment is resumed; onPause
        // unsubscribes it.
        mPresenter.subscribe();
        // A scroll position saved earlier is reapplied here.
        if (mListState != null)
            mLayoutManager.onRestoreInstanceState(mListState);
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
        // The cast works only when getUnfollowList returns a Serializable list such as ArrayList;
        // any other List implementation throws ClassCastException here.
        outState.putSerializable(UNFOLLOWED_LIST, (Serializable) mPresenter.getUnfollowList());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so the presenter already exists when it receives the
        // restored unfollow ids.
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            mPresenter.addUnfollowedIds((List<Long>) savedInstanceState.getSerializable(UNFOLLOWED_LIST));
        }
    }

    @Override
    public void initAdapter(final ArrayList<Viner> follows) {
        showProgress(false);
        mAdapter = new FollowsListAdapter(getContext(), follows, mPresenter.getUnfollowList());
        mFollowsRV.setLayoutManager(mLayoutManager);
        mFollowsRV.setAdapter(mAdapter);
        // onLoadMore records the page before asking for it. Once the adapter reports every user
        // loaded, it stops requesting but still records the page.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.updateCurrentPage(page);
                if (!mAdapter.isAllUsersLoaded())
                    mPresenter.loadFollows();
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }
        };
        // A reload rebuilds the adapter and calls this method again; the old listener is removed
        // so that only one listener requests pages.
        if (mScrollListener != null) {
            mFollowsRV.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = scrollListener;
        mFollowsRV.addOnScrollListener(scrollListener);
        // An empty result hides the list and shows a message matching the list type. For an
        // unknown type the text is left as it was, but it is still shown.
        if (follows.isEmpty()) {
            switch (mFollowsArg) {
                case FollowsListActivity.FOLLOWING:
                    mEmptyListTv.setText(R.string.profile_following_empty);
                    break;
                case FollowsListActivity.FOLLOWERS:
                    mEmptyListTv.setText(R.string.profile_followers_empty);
                    break;
                default:
                    break;
            }
            mEmptyListTv.setVisibility(View.VISIBLE);
            mFollowsRV.setVisibility(View.GONE);
        }
        else {
            mEmptyListTv.setVisibility(View.GONE);
            mFollowsRV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(int message) {
        // Callbacks can arrive after the fragment is detached, when getActivity is null, so the
        // toast is skipped then.
        if (getActivity() != null)
            ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null)
            ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void hideProgress(boolean areAllLoaded) {
        // Only sets the adapter's flag, and requires initAdapter to have run. The footer changes
        // when it is next bound, for example after refreshAdapter.
        mAdapter.allUsersLoaded(areAllLoaded);
    }

    @Override
    public void refreshAdapter() {
        // A full rebind, which also refreshes the footer's progress visibility.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Closes the hosting activity; getActivity must not be null here.
        getActivity().finish();
    }

    @Override
    public void showProgress(boolean show) {
        if (show)
            mProgressBar.setVisibility(View.VISIBLE);
        else
            mProgressBar.setVisibility(View.GONE);
    }
}

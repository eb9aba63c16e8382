/*
 * Shows the followed-tags list. On view creation it shows the progress view and asks the presenter
 * for page 1. initAdapter builds the adapter from the tag list and pending unfollows it receives,
 * and refreshList redraws that adapter. An endless scroll listener requests further pages, while
 * isLoading allows one request at a time. Errors clear that flag and toast through the host
 * BaseActivity. The scroll position and the unfollowed list go into the saved instance state, and
 * the presenter is subscribed only between onResume and onPause.
 */
package com.valridor.ui.my_profile.follows_list.tags;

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
import com.valridor.model.Tag;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;

import java.util.List;

public class FollowedTagsFragment extends Fragment implements FollowedTagsContract.InnerView {

    public static final String TAG_FRAGMENT_FOLLOWING_LIST = FollowedTagsFragment.class.getSimpleName();
    private static final String LIST_STATE_KEY = "list_state";
    private static final String UNFOLLOWED_LIST = "unfollowed_list";


    private FollowedTagsContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    private FollowedTagsAdapter mAdapter;

    /**
     * Set from a page request until initAdapter, refreshList or either showError clears it; while
     * it is set, onLoadMore sends no request.
     */
    private boolean isLoading;
    private Parcelable mListState;

    @BindView(R.id.progress_view)
    FrameLayout progressView;
    @BindView(R.id.follows_empty_list_tv)
    TextView followsEmptyListTv;
    @BindView(R.id.follows_rv)
    ObservableRecyclerView followsRv;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follows_list, null, false);

        ButterKnife.bind(this, view);

        showProgress(true);

        // The activity normally supplies the presenter through setPresenter; a new one is built
        // only when none was set, and the cast requires the host activity to implement OuterView.
        if (mPresenter == null) {
            mPresenter =
              new FollowedTagsPresenter(this, (FollowedTagsContract.OuterView)getActivity(), getContext());
        }
        // This runs on every view creation, so each new view fetches the list again from page 1.
        mPresenter.loadFollowedTags(1);
        isLoading = true;
        return view;
    }

    public void setPresenter(FollowedTagsPresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
        // Pending unfollows go into the bundle so that choices not yet saved survive the fragment
        // being recreated.
        outState.putParcelableArrayList(UNFOLLOWED_LIST,mPresenter.getUnfollowedList());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            // onViewStateRestored runs before onResume, so the scroll state restored here is ready
            // to be applied there.
            mPresenter.setUnfollowedList(savedInstanceState.getParcelableArrayList(UNFOLLOWED_LIST));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
        // mListState is never cleared, so every resume reapplies the last saved or restored scroll
        // position.
        if (mListState != null) {
            mLayoutManager.onRestoreInstanceState(mListState);
        }
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void initAdapter(final List<Tag> mTagsList, List<UnfollowedTag> unfollowedTags) {
        isLoading = false;

        mAdapter = new FollowedTagsAdapter(getContext(), mTagsList, unfollowedTags);
        showProgress(false);

        followsRv.setVisibility(View.VISIBLE);
        followsRv.setLayoutManager(mLayoutManager);
        followsRv.setAdapter(mAdapter);
        // The scroll listener supplies the next page number; isLoading drops requests made while a
        // page is still loading.
        followsRv.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    isLoading = true;
                    mPresenter.loadFollowedTags(page);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }
        });

    }

    @Override
    public void refreshList() {
        showProgress(false);
        isLoading = false;
        // Redraws the whole list, which picks up any items added to the same list object that the
        // adapter holds.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        isLoading = false;
        ((BaseActivity)getActivity()).showToast(message, true);
    }

    @Override
    public void showError(int message) {
        isLoading = false;
        ((BaseActivity)getActivity()).showToast(getString(message), true);
    }

    private void showProgress(boolean show){
        // Toggling progress always hides the empty-list text, and nothing in this class shows it
        // again.
        followsEmptyListTv.setVisibility(View.GONE);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }



}

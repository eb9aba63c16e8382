/*
 * Shows the user's blocked accounts as a paged list, with a progress overlay and an empty-state
 * text, and passes scroll-driven page requests to the presenter. The presenter is built in
 * onCreateView and starts loading page 1 at once. It receives events only between onResume and
 * onPause. The saved state keeps the scroll position and the ids marked for unblocking, so pending
 * choices survive a rebuild of the fragment.
 */
package com.valridor.ui.my_profile.block_list;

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
import com.valridor.ui.my_profile.profile_settings.ProfileSettingsActivity;

import java.io.Serializable;
import java.util.List;

public class BlockListFragment extends Fragment implements BlockListContract.View {

    public static final String TAG_FRAGMENT_BLOCK_LIST = BlockListFragment.class.getSimpleName();
    /**
     * Bundle keys pairing onSaveInstanceState with onViewStateRestored; both methods must use the
     * same strings.
     */
    private static final String LIST_STATE_KEY = "list_state_key";
    private static final String UNBLOCKED_LIST = "unblocked_list";

    @BindView(R.id.block_list_rv)
    ObservableRecyclerView mBlocklistRV;

    @BindView(R.id.progress_view)
    FrameLayout mProgressBar;

    @BindView(R.id.block_list_empty_tv)
    TextView mEmptyListTV;

    private LinearLayoutManager mLayoutManager;

    private BlockListContract.Presenter mPresenter;
    private BlockListAdapter mAdapter;
    private Parcelable mListState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance rather than per view, so it outlives view rebuilds
        // and can take the saved scroll state in onResume.
        mLayoutManager = new LinearLayoutManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_list, null, false);

        ButterKnife.bind(this, view);
        // The overlay stays visible until the first page reaches initAdapter.
        showProgress(true);

        // The presenter loads page 1 from its constructor; the cast below requires the host
        // activity to be a ProfileSettingsActivity.
        mPresenter = new BlockListPresenter(this, getActivity());

        ((ProfileSettingsActivity) getActivity()).setUpView(
                getString(R.string.title_block_list),
                getString(R.string.settings_bottom_button_label));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();

        if (mListState != null) {
            // The layout manager keeps this position and applies it on its next layout, so
            // restoring before the adapter is attached still works.
            mLayoutManager.onRestoreInstanceState(mListState);
        }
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
        // The cast succeeds because the presenter's list is created as an ArrayList.
        outState.putSerializable(UNBLOCKED_LIST, (Serializable)mPresenter.getUnblockedUsers());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            // Runs after onCreateView, so mPresenter already exists here.
            mPresenter.updateUnblockedUsersIds((List<Long>) savedInstanceState.getSerializable(UNBLOCKED_LIST));
        }
    }

    @Override
    public void initAdapter(List<Viner> blockedUsers) {
        showProgress(false);
        // The adapter shares the presenter's growing list, so later pages only need
        // notifyDataSetChanged in refreshAdapter.
        mAdapter = new BlockListAdapter(getContext(), blockedUsers, mPresenter.getUnblockedUsers());
        mBlocklistRV.setLayoutManager(mLayoutManager);
        mBlocklistRV.setAdapter(mAdapter);

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page is stored before loading so that loadBlocklist requests this page; the
                // presenter also skips pages beyond the last known count.
                mPresenter.updateCurrentPage(page);
                if (!mAdapter.isAllUsersLoaded()) {
                    mPresenter.loadBlocklist();
                }
            }
        };

        mBlocklistRV.addOnScrollListener(scrollListener);

        // Checked only here, so the empty state reflects the first page alone.
        if (blockedUsers.isEmpty()) {
            mEmptyListTV.setVisibility(View.VISIBLE);
            mBlocklistRV.setVisibility(View.GONE);
        } else {
            mEmptyListTV.setVisibility(View.GONE);
            mBlocklistRV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void finish() {
        getActivity().onBackPressed();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress(boolean areAllLoaded) {
        // Tells the adapter whether the last page has arrived; onLoadMore stops requesting once it
        // has.
        mAdapter.allUsersLoaded(areAllLoaded);
    }
}

/*
 * Shows hashtags in a recycler view and relays user actions to its presenter. The presenter is
 * built from the fragment arguments and requests page 1 at once; it then calls initAdapter for
 * page 1, refreshAdapter for later pages and hideProgress with whether the last page has arrived.
 * An endless scroll listener advances the page and asks for more until the adapter reports
 * everything loaded. Scroll position and sort index are saved; on restore the sort is re-sent,
 * reloading from page 1, and the saved position is applied by the next initAdapter.
 */
package com.valridor.ui.pages.all_hashtags;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.general.GeneralTag;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.common.tags.HashtagViewHolder;
import com.valridor.ui.pages.adapters.AllHashtagsAdapter;

import java.util.List;

public class AllHashtagsFragment extends Fragment implements AllHashtagsContract.View,
        HashtagViewHolder.AllHashtagsActions {

    /**
     * Tag used when the activity adds this fragment.
     */
    public static final String TAG_ALL_HASHTAGS_FRAGMENT = AllHashtagsFragment.class.getSimpleName();

    private static final String LIST_STATE_KEY = "list_state_key";
    private static final String SORT_OPTION = "sort_option";

    @BindView(R.id.all_hashtags_rv) ObservableRecyclerView mHashtagsRV;

    private AllHashtagsAdapter mAdapter;
    private AllHashtagsPresenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Saved layout manager state, held until the next initAdapter and then cleared so it is
     * applied once.
     */
    private Parcelable mListState;
    /**
     * Kept so a rebuilt list removes the old listener first; otherwise each page-1 load would add
     * another one and load more would fire repeatedly.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;

    public static AllHashtagsFragment newInstance(int tagId, String tagType) {
        AllHashtagsFragment fragment = new AllHashtagsFragment();
        Bundle args = new Bundle();
        args.putInt("tag_id", tagId);
        args.putString("tag_type", tagType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One layout manager is reused across adapters, which lets a saved position be restored
        // onto a new adapter.
        mLayoutManager = new LinearLayoutManager(getContext());
        if (getArguments() != null) {
            // The presenter constructor sends the first request, so loading begins before the view
            // exists.
            mPresenter = new AllHashtagsPresenter(getContext(), this,
                    getArguments().getInt("tag_id"),
                    getArguments().getString("tag_type"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_hashtags, container, false);
        ButterKnife.bind(this, v);

        ((AllHashtagsActivity) getActivity()).setUpView(R.string.title_all_hashtags);
        KeyboardHelper.setupUI(v, getContext());
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putParcelable(LIST_STATE_KEY, mLayoutManager.onSaveInstanceState());
        // The sort index lives in the activity, so it is read from there.
        state.putInt(SORT_OPTION, ((AllHashtagsActivity) getActivity()).getSortOption());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            ((AllHashtagsActivity) getActivity()).setSortOption(savedInstanceState.getInt(SORT_OPTION));
            mPresenter.sortHashtags(((AllHashtagsActivity) getActivity())
                    .getSortMethod(savedInstanceState.getInt(SORT_OPTION)));
        }
    }

    public void sortHashtags(String sortType) {
        mPresenter.sortHashtags(sortType);
    }

    public void searchHashtags(String searchText) {
        mPresenter.searchHashtags(searchText);
    }

    @Override
    public void goToPairedHashtag(int position) {
        // position indexes the presenter's list, the same list handed to the adapter on page 1 and
        // appended to afterwards.
        String tagId = String.valueOf(mPresenter.getHashtags().get(position).getId());
        String tagType = mPresenter.getHashtags().get(position).getType();
        ScreenNavigationHelper.goToTagPage(getContext(),
                String.valueOf(tagId), tagType);
    }

    @Override
    public void initAdapter(final List<GeneralTag> hashtags) {
        ((AllHashtagsActivity) getActivity()).disabledScrollAppBar(hashtags.size() < 7 );

        mAdapter = new AllHashtagsAdapter(getContext(), this, hashtags);
        mHashtagsRV.setLayoutManager(mLayoutManager);
        mHashtagsRV.setAdapter(mAdapter);
        if (mListState != null) {
            mLayoutManager.onRestoreInstanceState(mListState);
            mListState = null;
        }
        if (mScrollListener != null) {
            mHashtagsRV.removeOnScrollListener(mScrollListener);
        }

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page is stored even when nothing is requested; loadHashtags also skips pages
                // beyond the server's count.
                mPresenter.updateCurrentPage(page);
                if (!mAdapter.isAllUsersLoaded()) {
                    mPresenter.loadHashtags();
                }
            }
        };
        mHashtagsRV.addOnScrollListener(scrollListener);
        mScrollListener = scrollListener;
    }

    @Override
    public void showMessage(String message) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress(boolean isAllLoaded) {
        // The last-page flag is what onLoadMore checks through isAllUsersLoaded.
        mAdapter.allUsersLoaded(isAllLoaded);
    }
}

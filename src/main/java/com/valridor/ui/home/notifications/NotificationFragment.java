package com.valridor.ui.home.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshNotificationsEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.NewNotificationsIndicatorHelper;
import com.valridor.model.Notification;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.home.HomeMainFragment;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows paged notifications; each page is appended to mNotificationList, which the adapter reads
 * directly.
 */
public class NotificationFragment extends Fragment implements NotificationContract.View {

    public static final String TAG = NotificationFragment.class.getSimpleName();

    @BindView(R.id.notification_rv)
    ObservableRecyclerView notificationRv;

    @BindView(R.id.no_results)
    TextView noResults;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private NotificationAdapter mAdapter;
    private Activity mActivity;
    private Unbinder mUnbinder;

    private List<Notification> mNotificationList = new ArrayList<>();

    LinearLayoutManager mLayoutManager;
    private Parcelable mScrollState;
    private NotificationContract.Presenter mPresenter;
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Pages start at 1; refreshNotifications resets to 1 and each onLoadMore adds 1.
     */
    private int mCurrentPage = 1;

    public static NotificationFragment newInstance() {
        NotificationFragment sInstance = new NotificationFragment();
        BusManager.get().post(new RefreshNotificationsEvent());
        return Preconditions.checkNotNull(sInstance);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_notifications, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mActivity = getActivity();

        toolbarTitle.setText(R.string.notifications);

        // Created before refreshNotifications, which only requests data when mPresenter is set.
        mPresenter = new NotificationPresenter(mActivity, this);

        refreshNotifications();

        mLayoutManager = new LinearLayoutManager(mActivity);
        notificationRv.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(notificationRv.getContext(),
                mLayoutManager.getOrientation());
        notificationRv.addItemDecoration(dividerItemDecoration);

        setListScrollListener();

        return view;
    }

    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
    }

    private void setListScrollListener() {
        // The previous listener is dropped, so one scroll never loads a page twice.
        if (mScrollListener != null) {
            notificationRv.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The fragment owns the page counter; the presenter receives the new value before
                // loading.
                mCurrentPage++;
                mPresenter.updateCurrentPage(mCurrentPage);
                mPresenter.loadNotifications();
            }
        };
        notificationRv.addOnScrollListener(mScrollListener);
        // Restores the position saved in onPause.
        if (mScrollState != null) {
            mLayoutManager.onRestoreInstanceState(mScrollState);
        }
    }

    @Override
    public void onResponse(List<Notification> notificationList) {
        int noReultsVisibility;

        // Shown only when nothing has been loaded at all; an empty later page keeps the list.
        if (notificationList.isEmpty() && mNotificationList.isEmpty()) {
            noReultsVisibility = View.VISIBLE;
        } else {
            noReultsVisibility = View.GONE;
        }
        noResults.setVisibility(noReultsVisibility);

        // Appends rather than replaces; refreshNotifications clears the list before page 1 is
        // requested again.
        mNotificationList.addAll(notificationList);

        mProgressBar.setVisibility(View.GONE);
        notificationRv.setVisibility(View.VISIBLE);

        // The adapter is built on the first response and dropped in onDestroyView, so a recreated
        // view gets a new one.
        if (mAdapter == null) {
            setAdapter();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void markNotificationRead(int position) {
        // position must still index mNotificationList; List.get throws otherwise, e.g. after a
        // refresh has cleared it.
        mNotificationList.get(position).setReadStatus(true);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearUnreadNotificationsIndicator() {
        // Resets the bottom navigation badge to 0 in every visible HomeMainFragment, then the
        // launcher icon count.
        List<Fragment> fragments = FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager());
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeMainFragment) {
                AHBottomNavigation homeNavigation = ((HomeMainFragment) fragment).getHomeNavigation();
                NewNotificationsIndicatorHelper.setNotificationsValue(mActivity, homeNavigation, 0);
            }
        }
        ShortcutBadger.removeCount(mActivity);
    }

    @Override
    public void setAllFeedsHasBeenLoaded(boolean isAll) {
        // Before the first response there is no adapter and the flag is ignored.
        if (mAdapter != null) {
            mAdapter.setAllFeedsHasBeenLoaded(isAll);
        }
    }

    private void setAdapter() {
        mAdapter = new NotificationAdapter(mActivity, mNotificationList);

        notificationRv.setAdapter(mAdapter);
        if (mScrollState != null) {
            mLayoutManager.onRestoreInstanceState(mScrollState);
        }
    }

    @Override
    public void onError(String errorMessage) {
        noResults.setText(errorMessage);
        noResults.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String errorMessage) {
        noResults.setText(errorMessage);
        noResults.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void refreshNotifications() {
        setListScrollListener();
        // Clear, reset to page 1, then load, so the list always restarts from page 1.
        mNotificationList.clear();
        mCurrentPage = 1;
        if (mPresenter != null) {
            mPresenter.updateCurrentPage(mCurrentPage);
            mPresenter.loadNotifications();
        }
    }

    /**
     * Runs on the main thread because it touches views; received only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNotificationsEvent(RefreshNotificationsEvent refreshNotificationsEvent) {
        mProgressBar.setVisibility(View.VISIBLE);
        notificationRv.setVisibility(View.GONE);
        // Re-enables paging before reloading.
        setAllFeedsHasBeenLoaded(false);
        refreshNotifications();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views; mAdapter is reset so the next view builds a fresh adapter.
        mUnbinder.unbind();
        mAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tied to resume and pause, so the presenter ignores responses that arrive while paused.
        mPresenter.subscribe(mCurrentPage);
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        // Saved here so setListScrollListener or setAdapter can restore it on the next view.
        mScrollState = mLayoutManager.onSaveInstanceState();
        super.onPause();
    }

    @Override
    public void onStop() {
        BusManager.get().unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusManager.get().register(this);
    }
}

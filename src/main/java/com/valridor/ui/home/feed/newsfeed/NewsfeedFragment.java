package com.valridor.ui.home.feed.newsfeed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.eventbus.CategoryResponseEvent;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.home.feed.newsfeed.adapter.NewsfeedAdapter;
import com.valridor.ui.home.feed.newsfeed.myfeed.StateViewPagerInCategory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The feed tab of the home screen: a title, a tab strip and a pager whose pages NewsfeedAdapter
 * builds for the feed type. This class shows "my feed"; AllOfJabaFragment and CategoryFragment
 * only change the feed type, and all three share one fragment tag, so HomeMainFragment finds and
 * keeps whichever feed is showing.
 */
public class NewsfeedFragment extends Fragment {

    public static final String TAG_FRAGMENT_NEWSFEED = NewsfeedFragment.class.getSimpleName();

    protected static final String ARG_NESTED_ARGS = "nested_args";
    protected static final String ARG_IS_LOGGED_IN = "is_logged_in";
    protected static final String ARG_CATEGORY_ID = "category_id_arg";
    /**
     * The pager position is kept in the nested args shared by all home pages, one entry per feed
     * type, so it survives the feed being replaced by another tab and opened again.
     */
    private static final String VIEW_PAGER_STATE_KEY = "ViewPagerStateInCategory_";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView mTitleTV;

    private Bundle mNestedArgs;
    private boolean mIsLoggedIn;
    private int mCategoryId;

    /**
     * @param args       bundle shared by the nested home pages; the pager pages get their own copy
     * @param isLoggedIn false shows placeholder pages instead of the feeds
     * @param categoryId category the feed was opened for; the "category_id" preference wins when it
     *                   holds a number
     */
    public static NewsfeedFragment newInstance(Bundle args, boolean isLoggedIn, int categoryId) {
        return withArguments(new NewsfeedFragment(), args, isLoggedIn, categoryId);
    }

    protected static <T extends NewsfeedFragment> T withArguments(T fragment, Bundle args, boolean isLoggedIn, int categoryId) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putBundle(ARG_NESTED_ARGS, args != null ? args : new Bundle());
        fragmentArgs.putBoolean(ARG_IS_LOGGED_IN, isLoggedIn);
        fragmentArgs.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    /**
     * The kind of feed this page shows; subclasses return their own.
     */
    protected ViewType.FeedType getFeedType() {
        return ViewType.FeedType.MYFEED;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mNestedArgs = args.getBundle(ARG_NESTED_ARGS);
        if (mNestedArgs == null) {
            mNestedArgs = new Bundle();
        }
        mIsLoggedIn = args.getBoolean(ARG_IS_LOGGED_IN);
        mCategoryId = readCategoryId(args.getInt(ARG_CATEGORY_ID));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newsfeed, container, false);
        mTitleTV = (TextView) view.findViewById(R.id.toolbar_title);
        mTabLayout = (TabLayout) view.findViewById(R.id.newsfeed_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.newsfeed_view_pager);

        mTitleTV.setText(getDefaultTitle());

        NewsfeedAdapter adapter = new NewsfeedAdapter(mNestedArgs, getContext(), getChildFragmentManager(),
                mIsLoggedIn, getFeedType(), mCategoryId);
        mViewPager.setAdapter(adapter);
        // Both neighbours stay loaded, so switching tabs keeps their lists.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        restorePagerPosition();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        savePagerPosition();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        savePagerPosition();
        super.onSaveInstanceState(outState);
    }

    /**
     * The feed name comes with the first page of posts; it becomes the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryResponseEvent(CategoryResponseEvent event) {
        if (mTitleTV != null && event.getFeedName() != null && !event.getFeedName().isEmpty()) {
            mTitleTV.setText(event.getFeedName());
        }
    }

    private String getDefaultTitle() {
        switch (getFeedType()) {
            case ALLOFSV:
                return getString(R.string.home_all_of_jaba_title);
            case CATEGORY:
                return getString(R.string.home_category_feed_title);
            case MYFEED:
            default:
                return getString(R.string.Myfeed);
        }
    }

    private void savePagerPosition() {
        if (mViewPager != null) {
            mNestedArgs.putParcelable(VIEW_PAGER_STATE_KEY + getFeedType().getSerializedName(),
                    new StateViewPagerInCategory(mCategoryId, mViewPager.getCurrentItem()));
        }
    }

    /**
     * The saved tab is reopened only for the same category, so another category starts on its
     * first tab.
     */
    private void restorePagerPosition() {
        mNestedArgs.setClassLoader(StateViewPagerInCategory.class.getClassLoader());
        Parcelable state = mNestedArgs.getParcelable(VIEW_PAGER_STATE_KEY + getFeedType().getSerializedName());
        if (state instanceof StateViewPagerInCategory
                && ((StateViewPagerInCategory) state).getCategory() == mCategoryId
                && ((StateViewPagerInCategory) state).getViewPagerState() < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(((StateViewPagerInCategory) state).getViewPagerState(), false);
        }
    }

    /**
     * The "category_id" preference is what the feed requests use, so it is also the category this
     * page keeps its state for.
     */
    private int readCategoryId(int fallback) {
        try {
            return Integer.valueOf(SharedPrefHelper.getSharedPref(getContext(), SharedPrefHelper.SP_CATEGORY_ID, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

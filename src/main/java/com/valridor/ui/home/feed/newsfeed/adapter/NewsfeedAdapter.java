package com.valridor.ui.home.feed.newsfeed.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valridor.R;
import com.valridor.ui.common.ViewType.FeedType;
import com.valridor.ui.common.ViewType.NewsfeedType;
import com.valridor.ui.home.feed.newsfeed.myfeed.MyfeedFragment;
import com.valridor.ui.todo.ToDoFragment;

import static com.valridor.ui.common.ViewType.FeedType.MYFEED;
import static com.valridor.ui.common.ViewType.NewsfeedType.ALL;
import static com.valridor.ui.common.ViewType.NewsfeedType.AOS_ALL;
import static com.valridor.ui.common.ViewType.NewsfeedType.AOS_HOT;
import static com.valridor.ui.common.ViewType.NewsfeedType.CATEGORY_ALL;
import static com.valridor.ui.common.ViewType.NewsfeedType.CATEGORY_HOT;
import static com.valridor.ui.common.ViewType.NewsfeedType.FRIENDS;
import static com.valridor.ui.common.ViewType.NewsfeedType.MY_FEED;

public class NewsfeedAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private boolean mIsMyFeedAvailable = false;
    /**
     * Bundle handed to each MyfeedFragment; getItem overwrites its feed_type_arg entry on every
     * call, so its contents reflect the page created last.
     */
    private Bundle mArgs;
    private FeedType mFeedType;
    private int mCategoryId;

    /**
     * Callback for pages that react when their tab is selected; the adapter itself never calls it.
     */
    public interface PageSelection {
        void onPageSelected(Context context);
    }

    public NewsfeedAdapter(Bundle args, Context context, FragmentManager fragmentManager, boolean isMyFeedAvailable, FeedType feedType, int categoryId) {
        super(fragmentManager);
        mContext = context;
        mIsMyFeedAvailable = isMyFeedAvailable;
        mArgs = args;
        mFeedType = feedType;
        mCategoryId = categoryId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Category and all-feeds tabs: position 0 is the Hot list and any other position is the
        // new-stuff list, with the exact type chosen by getTypeByFeed.
        if (mFeedType != FeedType.MYFEED) {
            switch (position) {
                case 0:
                    mArgs.putSerializable("feed_type_arg", getTypeByFeed(mFeedType, R.string.Hot));
                    fragment = mIsMyFeedAvailable ? MyfeedFragment.newInstance(mArgs) : ToDoFragment.newInstance(mContext.getString(R.string.Hot));
                    break;
                case 2:
                    mArgs.putSerializable("feed_type_arg", FRIENDS);
                    fragment = ToDoFragment.newInstance(mContext.getString(R.string.Friends));
                    break;
                default:
                    mArgs.putSerializable("feed_type_arg", getTypeByFeed(mFeedType, R.string.New_stuff));
                    fragment = mIsMyFeedAvailable ? MyfeedFragment.newInstance(mArgs) : ToDoFragment.newInstance(mContext.getString(R.string.New_stuff));
                    break;
            }
        } else {
            // Personal feed tabs: 0 is the user's own feed, 1 all posts and 2 friends; position 2
            // exists only when getCount returns 3.
            switch (position) {
                case 1:
                    mArgs.putSerializable("feed_type_arg", ALL);
                    fragment = mIsMyFeedAvailable ? MyfeedFragment.newInstance(mArgs) : ToDoFragment.newInstance(mContext.getString(R.string.Friends));
                    break;
                case 2:
                    mArgs.putSerializable("feed_type_arg", FRIENDS);
                    fragment = MyfeedFragment.newInstance(mArgs);
                    break;
                default:
                    mArgs.putSerializable("feed_type_arg", MY_FEED);
                    fragment = mIsMyFeedAvailable ? MyfeedFragment.newInstance(mArgs) : ToDoFragment.newInstance(mContext.getString(R.string.Fresh));
                    break;
            }
        }
        return fragment;
    }

    /**
     * Maps the feed kind and a tab's string resource id to the list to request, e.g. ALLOFSV with
     * R.string.Hot gives AOS_HOT, and any other feed with R.string.New_stuff gives CATEGORY_ALL; a
     * tab id matching neither case falls through to MY_FEED.
     */
    private NewsfeedType getTypeByFeed(FeedType feed, int tab) {
        if (feed == FeedType.ALLOFSV) {
            switch (tab) {
                case R.string.Hot:
                    return AOS_HOT;
                case R.string.New_stuff:
                    return AOS_ALL;
            }
        } else {
            switch (tab) {
                case R.string.Hot:
                    return CATEGORY_HOT;
                case R.string.New_stuff:
                    return CATEGORY_ALL;
            }
        }
        return MY_FEED;
    }

    @Override
    public int getCount() {
        // Three tabs (positions 0 to 2) only for the personal feed when it is available; every
        // other combination shows two.
        return mFeedType == MYFEED && mIsMyFeedAvailable ? 3 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles mirror getItem's positions so labels match their fragments; for the personal feed
        // when it is unavailable, position 0 reads Fresh and position 1 reads Friends.
        String string;
        if (mFeedType != MYFEED) {
            switch (position) {
                case 0:
                    string = mContext.getString(R.string.Hot);
                    break;
                default:
                    string = mContext.getString(R.string.New_stuff);
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    string = mIsMyFeedAvailable ? mContext.getString(R.string.New_stuff) : mContext.getString(R.string.Friends);
                    break;
                case 2:
                    string = mContext.getString(R.string.Friends);
                    break;
                default:
                    string = mIsMyFeedAvailable ? mContext.getString(R.string.Myfeed) : mContext.getString(R.string.Fresh);
                    break;
            }
        }
        return string;
    }
}

package com.valridor.ui.home.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.ui.home.search.channels.ChannelsSearchFragment;
import com.valridor.ui.home.search.posts.PostsSearchFragment;
import com.valridor.ui.home.search.tags.TagsSearchFragment;
import com.valridor.ui.home.search.viners.VinersSearchFragment;

/**
 * Pages of the search pager, in SearchTabsEnum order: tags, viners, posts and channels. getItem
 * hands back the pages' singletons, so SearchFragment can call it again on a page change to reach
 * the pages that are shown.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGES_COUNT = 4;

    @NonNull
    private Context mContext;

    public SearchPagerAdapter(@NonNull Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        mContext = Preconditions.checkNotNull(context);
    }

    /**
     * Every page implements SearchContract.PagerInterface. A position outside 0..3 falls back to
     * the default tab.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == SearchTabsEnum.TAB_VINERS.position()) {
            return VinersSearchFragment.getInstance();
        } else if (position == SearchTabsEnum.TAB_POSTS.position()) {
            return PostsSearchFragment.newInstance();
        } else if (position == SearchTabsEnum.TAB_CHANNELS.position()) {
            return ChannelsSearchFragment.newInstance();
        }
        return TagsSearchFragment.newInstance();
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == SearchTabsEnum.TAB_VINERS.position()) {
            return mContext.getString(R.string.search_tab_viners);
        } else if (position == SearchTabsEnum.TAB_POSTS.position()) {
            return mContext.getString(R.string.search_tab_posts);
        } else if (position == SearchTabsEnum.TAB_CHANNELS.position()) {
            return mContext.getString(R.string.search_tab_channels);
        }
        return mContext.getString(R.string.search_tab_tags);
    }
}

/*
 * Supplies the two pages of the tag-people pager. Position 0 is titled "Followers" and builds a
 * fragment with view type 1, and position 1 is titled "Following" and builds view type 0. The
 * fragment reads type 1 as followers and any other type as following.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TagPeopleAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public TagPeopleAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        // Any position other than 1 falls through to the followers page.
        switch (position) {
            case 1:
                fragment = TagPeopleFragment.newInstance(0);
                break;
            case 0:
            default:
                fragment = TagPeopleFragment.newInstance(1);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String tabText;
        switch (position) {
            case 1:
                tabText = "Following";
                break;
            case 0:
            default:
                tabText = "Followers";
                break;
        }

        return tabText;
    }
}

package com.valridor.ui.pages.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Full-screen pager of the pictures: one page per fragment of the given list, in list order. The
 * list is read on every call, so fragments added to it show after notifyDataSetChanged.
 */
public class JustPicsAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public JustPicsAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

package com.valridor.ui.write_edit_post;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valridor.R;
import com.valridor.model.Tag;
import com.valridor.ui.todo.ToDoFragment;
import com.valridor.ui.write_edit_post.write_post.WritePostFragment;

class WriteEditPostAdapter extends FragmentPagerAdapter {

    private Context mContext;

    /**
     * Active Tag
     */
    private Tag mTag;

    WriteEditPostAdapter(final Context context,
                         final FragmentManager supportFragmentManager, final Tag tag) {
        super(supportFragmentManager);
        mContext = context;
        mTag = tag;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = ToDoFragment.newInstance("Poll");
                break;
            default:
            // Return WritePostFragment
            if (mTag != null) {
                fragment = WritePostFragment.newInstance(mTag);
            } else {
                fragment = new WritePostFragment();
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        String pageTitle;
        switch (position) {
            case 1:
                // A null context yields an empty title instead of a lookup.
                pageTitle = mContext != null ? mContext.getString(R.string.poll) : "";
                break;
            default:
                pageTitle = mContext != null ? mContext.getString(R.string.post) : "";
        }
        return pageTitle;
    }
}

/*
 * Hosts the add-tag screen: it inflates the layout, binds the toolbar title, reads an optional
 * list of recent tags from the starting intent, and adds an AddTagFragment only when one is not
 * already attached. getRecentTags exposes that list and never returns null.
 */
package com.valridor.ui.write_edit_post.add_tag;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.model.Tag;
import com.valridor.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends BaseActivity {
    public static final int ADD_TAG_REQUEST_CODE = 9842;
    private List<Tag> mRecentTags;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        // Binding must follow setContentView so the title view exists, and must come before
        // setToolbarTitle, which writes to the bound field.
        ButterKnife.bind(this);
        mRecentTags = new ArrayList<>();
        setToolbarTitle(getString(R.string.add_tag));
        // If extras exist but hold no "RecentTagsArray" entry, the field becomes null, and
        // getRecentTags later replaces it with an empty list.
        if (getIntent().getExtras() != null)
            mRecentTags = (getIntent().getParcelableArrayListExtra("RecentTagsArray"));
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // one here would stack a duplicate.
        if (getSupportFragmentManager().findFragmentByTag(AddTagFragment.TAG_ADDTAG_FRAGMENT) == null) {
            FragmentHelper.setFragment(getSupportFragmentManager(), new AddTagFragment(), AddTagFragment.TAG_ADDTAG_FRAGMENT);
        }
    }


    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public List<Tag> getRecentTags() {
        if (mRecentTags == null)
            mRecentTags = new ArrayList<>();

        return mRecentTags;
    }

    @OnClick(R.id.backArrowButton)
    public void onBackArrowClick() {
        onBackPressed();
    }
}

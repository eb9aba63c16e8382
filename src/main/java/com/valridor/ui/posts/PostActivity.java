/*
 * Hosts the post screen. It inflates the layout, binds the toolbar views, initializes the
 * encrypted preference manager with the application context, and adds the post fragment when one
 * is needed. The post id and origin come from the launch intent extras, and a missing key reads as
 * 0 through getInt. When the activity is recreated, the fragment container already holds the
 * restored fragment, so no second one is added.
 */
package com.valridor.ui.posts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BaseActivity;

public class PostActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post);
        // Binding must precede setToolbarTitle, because mToolbarTitle stays null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this);
        SecurePrefManagerInit.Initializer initializer = new SecurePrefManagerInit.Initializer(this.getApplicationContext());
        initializer
                .useEncryption(true)
                .initialize();
        Fragment firstFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Both checks are needed: without the null-fragment test, a rotation would stack a new
        // PostFragment over the restored one.
        if (getIntent().getExtras() != null && firstFragment == null) {
            int postId = getIntent().getExtras().getInt(PostFragment.ARG_POST_ID);
            int postOrigin = getIntent().getExtras().getInt(PostFragment.ARG_POST_ORIGIN);
            FragmentHelper.addFirstFragment(getSupportFragmentManager(),
                    PostFragment.getInstance(postId, postOrigin),
                    PostFragment.TAG_POST_FRAGMENT);

        } else {
            FragmentHelper.getVisibleFragment(getSupportFragmentManager());
        }
        setToolbarTitle(getString(R.string.title_post_page));
    }

    public void setToolbarTitle(String toolbarTitle) {
        mToolbarTitle.setText(toolbarTitle);
    }

    @OnClick(R.id.backArrowButton)
    public void onBackArrowClick() {
        // The toolbar arrow follows the same path as the system back button.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

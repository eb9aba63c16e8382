/*
 * Hosts an InfluenceFragment under a toolbar titled with the influence page string. On create it
 * inflates the layout, binds views and initialises SecurePrefManager with encryption. It adds a
 * fragment built from the intent's influence id and origin only when the intent has extras and the
 * container is still empty; otherwise the fragment manager keeps any fragment it restored. The
 * back icon acts like the system back button, and showView makes the fragment container visible.
 */
package com.valridor.ui.influence;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BaseActivity;

public class InfluenceActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_influence);
        ButterKnife.bind(this);

        SecurePrefManagerInit.Initializer initializer = new SecurePrefManagerInit.Initializer(getApplicationContext());
        initializer.useEncryption(true).initialize();

        // A non-null result means the fragment was restored with the activity, so adding another
        // would stack a second one.
        Fragment firstFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (getIntent().getExtras() != null && firstFragment == null) {
            // getInt yields 0 when a key is absent from the extras.
            int postId = getIntent().getExtras().getInt(InfluenceFragment.ARG_INFLUENCE_ID);
            int postOrigin = getIntent().getExtras().getInt(InfluenceFragment.ARG_INFLUENCE_ORIGIN);
            FragmentHelper.addFirstFragment(getSupportFragmentManager(),
                    InfluenceFragment.getInstance(postId, postOrigin),
                    InfluenceFragment.TAG_INFLUENCE_FRAGMENT);
        } else {
            FragmentHelper.getVisibleFragment(getSupportFragmentManager());
        }

        mToolbarTitle.setText(getString(R.string.title_influence_page));
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        onBackPressed();
    }

    public void showView() {
        mFragmentContainer.setVisibility(View.VISIBLE);
    }
}

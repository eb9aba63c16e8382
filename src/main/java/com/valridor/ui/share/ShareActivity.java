package com.valridor.ui.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.NextButtonEvent;
import com.valridor.eventbus.PublishEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.ViewType;

/**
 * Hosts ShareFragment for the item given in the extras "model_arg" (ShareData) and "model_type"
 * (ViewType.ShareType). The bottom button and the toolbar's publish button are only signals:
 * the fragment's presenter receives them over the app's event bus and checks the caption.
 */
public class ShareActivity extends BaseActivity {

    public static final String ARG_MODEL = "model_arg";
    public static final String ARG_MODEL_TYPE = "model_type";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.bottom_button)
    TextView mBottomButton;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // After recreation the fragment manager restores the fragment into the container, so a
        // new one is added only when none exists.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (getIntent().getExtras() != null && fragment == null) {
            ShareData shareData = (ShareData) getIntent().getExtras().getSerializable(ARG_MODEL);
            ViewType.ShareType shareType = (ViewType.ShareType) getIntent().getExtras().getSerializable(ARG_MODEL_TYPE);
            FragmentHelper.addFirstFragment(getSupportFragmentManager(),
                    ShareFragment.newInstance(shareData, shareType),
                    ShareFragment.TAG_FRAGMENT_SHARE_POST);
        }
    }

    /**
     * Called by the fragment once it knows what is shared.
     *
     * @param titleResId      - title of the toolbar, e.g. R.string.title_share_post.
     * @param bottomTextResId - text of the bottom button.
     */
    public void setUpView(int titleResId, int bottomTextResId) {
        mToolbarTitle.setText(titleResId);
        mBottomButton.setText(bottomTextResId);
    }

    @OnClick(R.id.bottom_button)
    void onBottomButtonClick() {
        BusManager.get().post(new NextButtonEvent());
    }

    @OnClick(R.id.toolbar_publish)
    void onPublishClick() {
        BusManager.get().post(new PublishEvent());
    }

    /**
     * Goes through normal back handling, so the arrow behaves like the system back key.
     */
    @OnClick(R.id.backArrowButton)
    void onBackArrowClick() {
        onBackPressed();
    }
}

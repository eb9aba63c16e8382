package com.valridor.ui.my_vine.tag_improve;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.eventbus.NextButtonEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.model.tag.ImproveTag;
import com.valridor.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the improve-a-tag form for the tag given as the "improve_tag_data" extra. The bottom
 * button posts NextButtonEvent, on which the form asks to confirm the improvement.
 */
public class ImproveTagActivity extends BaseActivity {

    public static final String EXTRA_IMPROVE_TAG_DATA = "improve_tag_data";

    private TextView mToolbarTitleTV;
    private TextView mBottomButtonTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_button);

        mToolbarTitleTV = findViewById(R.id.toolbar_title);
        mBottomButtonTV = findViewById(R.id.bottom_button);
        findViewById(R.id.backArrowButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideKeyboard(getCurrentFocus(), ImproveTagActivity.this);
                onBackPressed();
            }
        });
        mBottomButtonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted on the default EventBus, where ImproveTagPresenter subscribes.
                EventBus.getDefault().post(new NextButtonEvent());
            }
        });

        if (savedInstanceState == null) {
            ImproveTag improveTag = (ImproveTag) getIntent().getSerializableExtra(EXTRA_IMPROVE_TAG_DATA);
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), ImproveTagFragment.newInstance(improveTag),
                    ImproveTagFragment.TAG_FRAGMENT_IMPROVE_TAG);
        }
    }

    public void setUpView(@StringRes int title, @StringRes int bottomButton) {
        mToolbarTitleTV.setText(title);
        mBottomButtonTV.setText(bottomButton);
    }

    /**
     * The crop screen is started by the activity, so its photo result arrives here and is passed
     * on to the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

package com.valridor.ui.my_vine.tag_suggest;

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
import com.valridor.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the two steps of a tag suggestion: the tag, then the evidence. Each step sets the toolbar
 * title and bottom button label; the bottom button posts NextButtonEvent, which the step shown
 * acts on.
 */
public class SuggestTagActivity extends BaseActivity {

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
                KeyboardHelper.hideKeyboard(getCurrentFocus(), SuggestTagActivity.this);
                onBackPressed();
            }
        });
        mBottomButtonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted on the default EventBus, where both steps' presenters subscribe.
                EventBus.getDefault().post(new NextButtonEvent());
            }
        });

        if (savedInstanceState == null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), new SuggestTagFragment(),
                    SuggestTagFragment.TAG_FRAGMENT_SUGGEST_TAG);
        }
    }

    public void setUpView(@StringRes int title, @StringRes int bottomButton) {
        mToolbarTitleTV.setText(title);
        mBottomButtonTV.setText(bottomButton);
    }

    /**
     * The crop screen is started by the activity, so its photo result arrives here and is passed
     * on to the step shown.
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

package com.valridor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * A toolbar with a back arrow and a title over the hosted screens, and a bottom button whose tap
 * posts the subclass's event on the default EventBus, where the presenter of the screen shown
 * acts on it. Activity results (the crop screen is started by the activity) go on to the screen
 * shown.
 */
public abstract class BottomButtonActivity extends BaseActivity {

    private TextView mToolbarTitleTV;
    protected TextView mBottomButtonTV;

    /** The event a tap on the bottom button posts. */
    protected abstract Object bottomButtonEvent();

    /** Adds the first screen; after recreation the fragment manager restores the shown one. */
    protected abstract void addFirstFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_button);

        mToolbarTitleTV = findViewById(R.id.toolbar_title);
        mBottomButtonTV = findViewById(R.id.bottom_button);
        findViewById(R.id.backArrowButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideKeyboard(getCurrentFocus(), BottomButtonActivity.this);
                onBackPressed();
            }
        });
        mBottomButtonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(bottomButtonEvent());
            }
        });

        if (savedInstanceState == null) {
            addFirstFragment();
        }
    }

    public void setUpView(@StringRes int title, @StringRes int bottomButton) {
        mToolbarTitleTV.setText(title);
        mBottomButtonTV.setText(bottomButton);
    }

    /**
     * Called by each hosted screen from onCreateView, so the toolbar and button also match the
     * screen shown again after back.
     */
    public void setUpView(String title, String bottomButtonLabel) {
        mToolbarTitleTV.setText(title);
        mBottomButtonTV.setText(bottomButtonLabel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

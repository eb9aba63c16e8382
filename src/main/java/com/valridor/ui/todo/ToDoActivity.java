package com.valridor.ui.todo;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.ui.BaseActivity;

/**
 * "Coming soon" placeholder for screens that are not built yet (channels, chat, subscriptions and
 * the like). It only shows a notice and goes back.
 */
public class ToDoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.backArrowButton)
    public void onBackClicked() {
        onBackPressed();
    }
}

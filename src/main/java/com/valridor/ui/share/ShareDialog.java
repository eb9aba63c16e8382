package com.valridor.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;

/**
 * Asks whether to share. The top button starts the share intent it was given (e.g. the app
 * chooser with the invitation text, from "Invite friends"); the bottom button closes the dialog.
 */
public class ShareDialog extends AppCompatDialogFragment {

    @BindView(R.id.buttonTop)
    TextView mLeftButton;
    @BindView(R.id.buttonBottom)
    TextView mRightButton;

    private Intent mIntent;

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    /**
     * The intent started by the top button. Set before the dialog is shown.
     */
    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ButterKnife.bind(this, view);
        // Transparent window background, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return view;
    }

    @OnClick(R.id.buttonTop)
    void onButtonTopClick() {
        if (mIntent != null) {
            startActivity(mIntent);
        }
        dismiss();
    }

    @OnClick(R.id.buttonBottom)
    void onButtonBottomClick() {
        dismiss();
    }
}

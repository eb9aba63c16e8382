package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valridor.R;
import com.valridor.helpers.URLExpanderHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;

import java.io.IOException;

public class EnterLinkDialog extends CustomDialogFragment {

    //Tag for showing dialog
    public static final String DIALOG_TAG = "enter_link_dialog";

    private ClickCallback callback;
    /**
     * Pattern passed to ValidationHelper.validateURL. It defaults to URI and can be changed with
     * setPattern before text is typed.
     */
    private InputTypeSV pattern = InputTypeSV.URI;
    private ValidationHelper mValidator;

    public static EnterLinkDialog newInstance(Bundle args, String message, String leftBtnText, String hint, int inputLength, boolean isInput) {
        EnterLinkDialog f = new EnterLinkDialog();
        args.putString(DIALOG_MESSAGE_BUNDLE, message);
        args.putString(DIALOG_LEFT_BUNDLE, leftBtnText);
        args.putString(DIALOG_INPUT_HINT_BUNDLE, hint);
        args.putInt(DIALOG_INPUT_LENGTH_BUNDLE, inputLength);
        args.putBoolean(DIALOG_INPUT_BUNDLE, isInput);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // super must run first, because it binds mInputLayout and mLeftButton, which are used just
        // below.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mValidator = new ValidationHelper();
        mInputLayout.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text also counts as invalid, so clearing the field shows the error and
                // disables the button.
                if (!mValidator.validateURL(s.toString(), pattern)
                        || s.toString().length() == 0) {
                    mInputLayout.setError(getString(R.string.invalid_url));
                    setButtonEnabled(false);
                } else {
                    mInputLayout.setError(null);
                    setButtonEnabled(true);
                }
                super.onTextChanged(s, start, before, count);
            }
        });

        // Starts disabled because the field is empty and the watcher runs only on the first
        // change.
        setButtonEnabled(false);

        return v;
    }

    @Override
    public void onLeftClick() {

        String url = mInputLayout.getEditText().getText().toString();
        if (!url.contains("http")) {
            url = "http://" + url;
        }

        try {
            // If expansion throws IOException or IllegalStateException, the link built above is
            // returned unexpanded.
            String expandedURL = URLExpanderHelper.expandUrl(url);
            Log.i("Expanded link: ", expandedURL);
            url = expandedURL;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.i("Expanded link: ", "Probably shortened link is looped");
            e.printStackTrace();
        }
        callback.returnLink(url);
        dismiss();
    }

    /**
     * Besides enabling, recolors the button so its state is visible: the accent color when
     * enabled, the inactive color when disabled.
     */
    private void setButtonEnabled(boolean isEnabled) {
        mLeftButton.setEnabled(isEnabled);
        if (isEnabled) {
            mLeftButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else  {
            mLeftButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBottomNavigationInactive));
        }
    }

    public ClickCallback getCallback() {
        return callback;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public InputTypeSV getPattern() {
        return pattern;
    }

    public void setPattern(InputTypeSV pattern) {
        this.pattern = pattern;
    }

    /**
     * Receives the final link from onLeftClick, prefixed and expanded where that succeeded.
     */
    public interface ClickCallback {

        void returnLink(String link);
    }
}

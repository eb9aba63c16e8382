/*
 * Base dialog that inflates one layout holding a message, up to two text buttons and an optional
 * text input, and configures them from its arguments bundle. onCreateView first hides every
 * optional part, then shows only those whose argument is present. Subclasses therefore put their
 * values in the arguments and call super.onCreateView to get a configured view. Button taps arrive
 * at onLeftClick and onRightClick, which do nothing here; subclasses override them.
 */
package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;

public class CustomDialogFragment extends AppCompatDialogFragment {


    /**
     * Argument keys shared with subclasses; a subclass factory must use these same constants for
     * its values to be picked up here.
     */
    public static final String DIALOG_MESSAGE_BUNDLE = "message";
    public static final String DIALOG_INPUT_BUNDLE = "input hint";
    public static final String DIALOG_INPUT_HINT_BUNDLE = "hint text";
    public static final String DIALOG_LEFT_BUNDLE = "right btn";
    public static final String DIALOG_RIGHT_BUNDLE = "left btn";
    public static final String DIALOG_INPUT_LENGTH_BUNDLE = "input length";

    /**
     * Filled by ButterKnife.bind in onCreateView and null before then, so none of the setters
     * below may run before the view is created.
     */
    @BindView(R.id.messageTextView)
    TextView mMessageTextView;
    @BindView(R.id.buttonLeft)
    TextView mLeftButton;
    @BindView(R.id.buttonRight)
    TextView mRightButton;
    @BindView(R.id.buttonsLinearLayout)
    LinearLayout mButtonsLinearLayout;
    @BindView(R.id.inputLayout)
    TextInputLayout mInputLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, since the dialog fragment adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.dialog_fragment, container, false);
        ButterKnife.bind(this, view);

        // Makes the window background transparent so only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Everything optional is hidden first; each part becomes visible below only when its
        // argument is non-empty or true.
        hideButtons();
        hideInput();

        if (getArguments() != null) {
            String message = getArguments().getString(CustomDialogFragment.DIALOG_MESSAGE_BUNDLE);
            setMessage(message);
            String rightBtnText = getArguments().getString(CustomDialogFragment.DIALOG_RIGHT_BUNDLE);
            String leftBtnText = getArguments().getString(CustomDialogFragment.DIALOG_LEFT_BUNDLE);
            String inputHint = getArguments().getString(CustomDialogFragment.DIALOG_INPUT_HINT_BUNDLE);
            // Defaults to 0 when absent, which means no length limit is applied.
            int inputLength = getArguments().getInt(CustomDialogFragment.DIALOG_INPUT_LENGTH_BUNDLE, 0);
            boolean isInputHint = getArguments().getBoolean(CustomDialogFragment.DIALOG_INPUT_BUNDLE);

            // Null or empty text leaves that button hidden; either button alone is enough to make
            // the button row visible.
            if (rightBtnText != null && !rightBtnText.isEmpty()) {
                setRightButton(rightBtnText);
            }

            if (leftBtnText != null && !leftBtnText.isEmpty()) {
                setLeftButton(leftBtnText);
            }

            // The hint is applied even when the input itself stays hidden.
            if (inputHint != null && !inputHint.isEmpty()) {
                mInputLayout.setHint(inputHint);
            }

            if (isInputHint) {
                showInput();
            }

            // For example, an inputLength of 200 caps typing at 200 characters; setFilters
            // replaces any filters the EditText already had.
            if (inputLength > 0) {
                mInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
            }

        }

        return view;
    }

    public void setMessage(String message) {
        mMessageTextView.setText(message);
    }

    /**
     * Overload for styled text; onCreateView already sets the string message, so calling this
     * afterwards replaces it.
     */
    public void setMessage(SpannableString span) {
        mMessageTextView.setText(span);
    }

    /**
     * Also shows the whole button row, since hideButtons hides the row as well as the buttons.
     */
    public void setRightButton(String text) {
        mButtonsLinearLayout.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(text);
    }

    public void setLeftButton(String text) {
        mButtonsLinearLayout.setVisibility(View.VISIBLE);
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setText(text);
    }

    /**
     * Hides the row and both buttons; setRightButton and setLeftButton each undo this for their
     * own button.
     */
    public void hideButtons() {
        mButtonsLinearLayout.setVisibility(View.GONE);
        mLeftButton.setVisibility(View.GONE);
        mRightButton.setVisibility(View.GONE);
    }

    public void hideInput() {
        mInputLayout.setVisibility(View.GONE);
    }

    public void showInput() {
        mInputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Empty default that ButterKnife binds to the left button's click; subclasses override it with
     * their action.
     */
    @OnClick(R.id.buttonLeft)
    public void onLeftClick() {
    }

    /**
     * Empty default for the right button, so a subclass that does not override it leaves that
     * button without effect.
     */
    @OnClick(R.id.buttonRight)
    public void onRightClick() {
    }
}

/*
 * Collects a report about one list element: the user picks a reason from a popup list, writes a
 * message and an email, and then must type back a random ten-digit code in a TenDigitsDialog
 * before anything is sent. The shared static callback supplies the reason list on demand and also
 * receives the finished report. Reasons arrive through setReasons, which builds and shows the
 * popup. The Next button checks the fields, dismisses this dialog and opens the code dialog, and a
 * correct code there calls returnResults.
 */
package com.valridor.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.ListPopupWindow;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.contact.Reason;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReportDialogFragment extends AppCompatDialogFragment implements TenDigitsDialog.EnterDigitsCallback {
    public static final String TAG = "report";
    public final static String DIALOG_MESSAGE_BUNDLE = "message";
    public final static String DIALOG_REPORT_TYPE_BUNDLE = "report_type";
    public final static String DIALOG_POSITION_BUNDLE = "position";
    public final static String DIALOG_SELECT_BUNDLE = "select";
    /**
     * Static, so every instance shares it, and the latest newInstance call decides where reason
     * requests and finished reports go.
     */
    public static ReportDialogCallback mCallback;
    @BindView(R.id.messageTextView)
    TextView mMessageTextView;
    @BindView(R.id.button_next)
    TextView mButton;
    @BindView(R.id.reasonTI)
    TextInputLayout mChooseReasonTI;
    @BindView(R.id.reasonET)
    TextInputEditText mChooseReasonET;
    @BindView(R.id.email_et)
    TextInputEditText mEmailET;
    @BindView(R.id.email_ti)
    TextInputLayout mEmailTI;
    @BindView(R.id.drop_down_anchor_view)
    View mAnchorView;
    @BindView(R.id.message_et)
    TextInputEditText mMessageET;
    private ListPopupWindow popup;
    private TenDigitsDialog mTenDigitsDialog;
    private ValidationHelper mValidator;
    /**
     * Set only when a popup item is picked; returnResults reads its id, so a reason must have been
     * chosen before then.
     */
    private Reason mChosenReason;
    private String mEmail;
    private int mElementPosition;
    private ViewType.ReportType mReportType;

    /**
     * Writes the message, report type and position into the caller's bundle, overwriting any
     * values already under those keys; the callback is kept in the static field, not in the
     * bundle.
     */
    public static ReportDialogFragment newInstance(Bundle args, String message, int position, ViewType.ReportType reportType, ReportDialogCallback callback) {
        mCallback= callback;
        ReportDialogFragment fragment = new ReportDialogFragment();
        args.putString(DIALOG_MESSAGE_BUNDLE, message);
        args.putSerializable(DIALOG_REPORT_TYPE_BUNDLE, reportType);
        args.putInt(DIALOG_POSITION_BUNDLE, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report_fragment, container, false);
        ButterKnife.bind(this, view);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The validator and the email watcher are set up only when arguments exist.
        if (getArguments() != null) {
            String message = getArguments().getString(DIALOG_MESSAGE_BUNDLE);
            setMessage(message);
            mReportType = (ViewType.ReportType) getArguments().getSerializable(DIALOG_REPORT_TYPE_BUNDLE);
            mElementPosition = getArguments().getInt(DIALOG_POSITION_BUNDLE);
            mValidator = new ValidationHelper();
            // Live validation: each non-empty edit of the email field is checked, and the error is
            // shown or cleared on the email layout.
            setOnEmailLChangeListener();
        }

        return view;
    }

    private void setOnEmailLChangeListener() {
        mEmailET.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text triggers no check, so clearing the field leaves the previous error
                // state as it was.
                if (!charSequence.toString().isEmpty()) {

                    validateInput(charSequence.toString(), InputTypeSV.EMAIL, getContext());

                }
            }
        });
    }

    /**
     * Runs the checks in a fixed order and shows only the first failure: minimum length, then
     * maximum length, then allowed characters. Text that passes all three clears the error. The
     * length messages insert the limit from the input type into the format string.
     */
    private void validateInput(String text, InputTypeSV inputType, Context context) {
        if (!mValidator.validateMinLength(text, inputType))
            showInputError(String.format(context.getString(R.string.error_min_characters_count), inputType.minLength()));
        else if (!mValidator.validateMaxLength(text, inputType))
            showInputError(String.format(context.getString(R.string.error_max_characters_count), inputType.maxLength()));
        else if (!mValidator.validateCharacters(text, inputType))
            showInputError(context.getString(mValidator.getError(inputType)));
        else {
            hideInputError();
        }

    }

    /**
     * The layout can be null once bindings are cleared, and then nothing is shown.
     */
    private void showInputError(String errorMessage) {
        if (mEmailTI != null) {
            mEmailTI.setErrorEnabled(true);
            mEmailTI.setError(errorMessage);
        }
    }

    private void hideInputError() {
        if (mEmailTI != null) {
            mEmailTI.setErrorEnabled(false);
        }
    }

    public void setMessage(String message) {
        mMessageTextView.setText(message);
    }

    public void setMessage(SpannableString sMessage) {
        mMessageTextView.setText(sMessage);
    }

    /**
     * Creates the popup once and reuses it, replacing its adapter on every call, then shows it at
     * once. With no context the call does nothing. The display strings are built in the same order
     * as reasonList, so a clicked position indexes both lists: picking position 2 shows
     * reasons.get(2) in the field and stores reasonList.get(2).
     */
    public void setReasons(final List<Reason> reasonList) {
        if (getContext() != null) {
            if (popup == null)
                popup = new ListPopupWindow(getContext());

            final List<String> reasons = new ArrayList<>();
            for (Reason reason : reasonList) {
                reasons.add(reason.getReason());
            }
            popup.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_item, reasons));
            popup.setAnchorView(mAnchorView);
            popup.setModal(true);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popup.dismiss();
                    mChooseReasonET.setText(reasons.get(position));
                    mChosenReason = reasonList.get(position);
                }
            });
            popup.show();
        }

    }

    /**
     * The first tap finds no popup yet, so it asks the callback for reasons using this element's
     * position and type; later taps reopen the cached popup.
     */
    @OnClick(R.id.reasonET)
    public void onReasonEditTextClick() {
        KeyboardHelper.hideKeyboard(mChooseReasonTI, getContext());
        if (popup == null) {
            mCallback.getReportReasons(mElementPosition, mReportType);
        } else {
            popup.show();
        }
    }

    @OnClick(R.id.button_next)
    public void onButtonNextClick() {
        KeyboardHelper.hideKeyboard(mChooseReasonTI, getContext());
        // The reason, message and email must all be non-empty, and the email must pass the
        // character check; the length limits are not checked again here.
        if (!mChooseReasonET.getText().toString().equals("") &&
                !mMessageET.getText().toString().equals("") &&
                !mEmailET.getText().toString().equals("") && mValidator.validateCharacters(mEmailET.getText().toString(), InputTypeSV.EMAIL)) {
            // This dialog is dismissed before the code dialog is shown; its fields are still read
            // later in returnResults.
            dismiss();
            showTenDigitsDialog();
        } else {
            ToastMessageHelper.showShortToast(getActivity(), R.string.error_invalid_fields);
        }
    }


    @Override
    public void returnResults() {
        // Called by the code dialog after a correct match. It sends the position, type, chosen
        // reason id, message and email to the shared callback, then closes the code dialog.
        mCallback.onReportClicked(mElementPosition, mReportType, mChosenReason.getId(), mMessageET.getText().toString(), mEmailET.getText().toString());
        mTenDigitsDialog.dismiss();
    }

    private void showTenDigitsDialog() {
        long x = 1000000000;
        long y = 9999999999L;
        long randomLong;
        Random r = new Random();
        // Scales a uniform double in [0,1) over the span y - x = 8999999999 and truncates it, so
        // the result runs from 1000000000 to at most 9999999998 and always has ten digits.
        randomLong = x + (long) (r.nextDouble() * (y - x));


        // The code is passed as the dialog's message, which TenDigitsDialog both displays and
        // compares the typed input against.
        mTenDigitsDialog = TenDigitsDialog.newInstance(new Bundle(), Long.toString(randomLong), getString(R.string.confirm), getString(R.string.dialog_ten_digits_code));
        mTenDigitsDialog.setEnterDigitsCallback(this);
        mTenDigitsDialog.show(getActivity().getSupportFragmentManager(), "enter_link_dialog");
    }


}

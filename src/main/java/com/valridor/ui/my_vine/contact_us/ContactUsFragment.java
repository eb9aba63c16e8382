/*
 * The contact form. On view creation it caps both texts with counters, makes a ContactUsPresenter,
 * subscribes it to this view and asks it for the reasons, which come back as display strings
 * through setReasons. Tapping the reason field opens a popup of those strings, or asks for them
 * again while none have come. A send checks the reason, then the heading and text, before calling
 * the presenter; the presenter is unsubscribed in onDestroyView.
 */
package com.valridor.ui.my_vine.contact_us;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.signing.CustomTextWatcher;

import java.util.ArrayList;

/**
 * The contact form: a reason picked from the server's list, a heading and a text, each text with
 * a counter of the characters left. The host's bottom button calls onSendButtonClick.
 */
public class ContactUsFragment extends Fragment implements ContactUsContract.View {

    /**
     * The tag the activity passes to FragmentHelper when adding this form.
     */
    public static final String TAG_FRAGMENT_CONTACT_US = ContactUsFragment.class.getSimpleName();

    @BindView(R.id.reasonET)
    EditText mReasonEditText;
    @BindView(R.id.headingTI)
    TextInputLayout mHeadingTI;
    @BindView(R.id.headingET)
    EditText mHeadingEditText;
    @BindView(R.id.textET)
    EditText mTextEditText;
    @BindView(R.id.counterHeadingTV)
    TextView counterHeadingTV;
    @BindView(R.id.counterTextTV)
    TextView counterTextTV;

    private ContactUsContract.Presenter mPresenter;
    /**
     * Empty until setReasons is called; while empty, a tap on the reason field asks for the list
     * again instead of opening the popup.
     */
    private ArrayList<String> mReasons = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.bind(this, view);
        KeyboardHelper.setupUI(view, getContext());

        // The limits come from integer resources, one for the heading and one for the text.
        setCounter(mHeadingEditText, counterHeadingTV, getResources().getInteger(R.integer.contact_us_heading_length));
        setCounter(mTextEditText, counterTextTV, getResources().getInteger(R.integer.contact_us_text_length));

        // A new presenter is made each time the view is created and is paired with the unsubscribe
        // in onDestroyView.
        mPresenter = new ContactUsPresenter();
        mPresenter.subscribe(this);
        mPresenter.getReasonsList(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        mPresenter.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Caps the field at maxLength and shows how many characters are left, e.g. 95 of 100 after
     * five.
     */
    private void setCounter(final EditText editText, final TextView counterTV, final int maxLength) {
        // setFilters replaces any filters already on the field with this single length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Counts any text already in the field, e.g. 100 for an empty field with a limit of 100;
        // later changes go through the watcher.
        counterTV.setText(String.valueOf(maxLength - editText.length()));
        editText.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                counterTV.setText(String.valueOf(maxLength - s.length()));
            }
        });
    }

    @OnClick(R.id.reasonET)
    public void onReasonEditTextClick() {
        KeyboardHelper.hideKeyboard(mReasonEditText, getActivity());
        if (mReasons.isEmpty()) {
            // The list may not have arrived (or failed); it is asked for again.
            mPresenter.getReasonsList(getContext());
            return;
        }
        final ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
        // The popup lists the reason strings in the order setReasons gave them.
        popupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.dropdown_item, mReasons));
        popupWindow.setAnchorView(mReasonEditText);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position -1 means no item, so nothing is set or dismissed.
                if (position != -1) {
                    // The reason is kept only as its text; onSendButtonClick reads it back from
                    // this field.
                    mReasonEditText.setText(mReasons.get(position));
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.show();
    }

    @Override
    public void onSendButtonClick() {
        String reason = mReasonEditText.getText().toString();
        // Heading and text are trimmed, so whitespace alone counts as empty; the reason is not
        // trimmed.
        String heading = mHeadingEditText.getText().toString().trim();
        String text = mTextEditText.getText().toString().trim();
        // The reason is checked first, so with every field empty the user is told to choose a
        // reason.
        if (reason.isEmpty()) {
            showToast(R.string.contact_us_choose_reason);
        } else if (heading.isEmpty() || text.isEmpty()) {
            showToast(R.string.contact_us_fill_all_fields);
        } else {
            KeyboardHelper.hideKeyboard(getView(), getActivity());
            // The presenter takes the heading first, then the reason, then the text.
            mPresenter.sendMessage(heading, reason, text, getContext());
        }
    }

    @Override
    public void showToast(int resId) {
        ToastMessageHelper.showShortToast(getActivity(), resId);
    }

    /**
     * isSuccess is not used; every message shows as the same short toast.
     */
    @Override
    public void showTextMessage(String message, boolean isSuccess) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void finish() {
        // getActivity() is null when the fragment is detached, and then nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setReasons(ArrayList<String> reasonsTextList) {
        // The given list replaces the current one, so the next popup shows these entries.
        mReasons = reasonsTextList;
    }
}

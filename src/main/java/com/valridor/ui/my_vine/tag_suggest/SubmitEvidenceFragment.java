/*
 * Shows the evidence step of suggesting a tag: a link field, a what-to-look-for field, a list of
 * reasons and a three-way over-18 answer. On creation it takes the SuggestTag from its arguments,
 * or makes a new one, builds the presenter, asks it for reasons and sets up tooltips. The reasons
 * arrive through setReasons, which creates the adapter that selection, validation and setData rely
 * on. The over-18 row is visible only when the adapter reports a person reason, and picking
 * another reason clears the adult answer. Field text, reason position and adult value survive
 * recreation through the saved-state bundle, and confirming the dialog passes the tag to the
 * presenter.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TooltipHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.tag.SuggestTag;
import com.valridor.model.tag.TagReason;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.my_vine.tag_suggest.adapter.TagReasonsAdapter;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;
import com.tooltip.Tooltip;

import java.util.List;

/**
 * SubmitEvidence for the tag
 */

public class SubmitEvidenceFragment extends Fragment implements SuggestTagContract.ViewNext,
        TagReasonsAdapter.OnSelectionChangeListener, ConfirmDialogCallback {
    /**
     * Name string taken from the class's simple name.
     */
    public static final String SUBMIT_EVIDENCE_FRAGMENT = SubmitEvidenceFragment.class.getSimpleName();
    /**
     * Key for the serialized SuggestTag; newInstance writes it and onCreateView reads it back.
     */
    private static final String BUNDLE_EXTRA_SUGGEST_TAG_KEY = "suggest tag obj";
    /**
     * Saved-state keys shared by onSaveInstanceState and onViewStateRestored; the two methods must
     * use the same keys.
     */
    public static final String BUNDLE_SAVED_STATE_LINK = "evidenceLink";
    public static final String BUNDLE_SAVED_STATE_WHAT_LOOK = "whatlook";
    public static final String BUNDLE_SAVED_STATE_OVER_18 = "over18";
    public static final String BUNDLE_SAVED_STATE_REASON_ID = "reasonid";

    @BindView(R.id.tag_link_ti)
    TextInputLayout mTagLinkTI;
    @BindView(R.id.tag_link_et)
    TextInputEditText
            mTagLinkET;
    @BindView(R.id.tag_look_for_et)
    TextInputEditText mTagLookForET;
    @BindView(R.id.reason_error_tv)
    TextView mReasonErrorrTV;
    @BindView(R.id.sorts_rv)
    RecyclerView mTagSortsRV;
    @BindView(R.id.over_18_first_choice)
    TextView mOverFirstChoiceTV;
    @BindView(R.id.over_18_second_choice)
    TextView mOverSecondChoiceTV;
    @BindView(R.id.over_18_third_choice)
    TextView mOverThirdChoiceTV;
    @BindView(R.id.over_18_layout)
    LinearLayout mOverLayout;
    @BindView(R.id.help_sorts_iv)
    ImageView mSortsHelpBtn;
    @BindView(R.id.sorts_title)
    TextView mTagSortsTV;

    /**
     * Kept so that onConfirmClicked can dismiss the dialog this fragment showed.
     */
    ConfirmDialogFragment confirmDialogFragment;

    private TagReasonsAdapter adapter;
    private SubmitEvidencePresenter mPresenter;
    private IsAdultTrichoiceModel mIsAdultTrichoiceModel;
    /**
     * Adapter position of the chosen reason; -1 means none. checkReasonSelected tests for -1, and
     * setReasons passes this value to each new adapter.
     */
    private int mSelectedReason = -1;

    private Tooltip mTooltipLink;
    private Tooltip mTooltipLookFor;
    private Tooltip mTooltipTagSorts;

    private SuggestTag mSuggestTag;


    /**
     * The tag travels as a serialized argument; if the arguments lack it, onCreateView falls back
     * to an empty SuggestTag.
     */
    public static SubmitEvidenceFragment newInstance(SuggestTag mSuggestTag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_EXTRA_SUGGEST_TAG_KEY, mSuggestTag);
        SubmitEvidenceFragment submitEvidenceFragment = new SubmitEvidenceFragment();
        submitEvidenceFragment.setArguments(bundle);
        return submitEvidenceFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_submit_evidence, container, false);
        ButterKnife.bind(this, view);
        KeyboardHelper.setupUI(view, getContext());
        // A new presenter is built each time the view is created, so it lives only as long as this
        // view.
        mPresenter = new SubmitEvidencePresenter(this, getContext());
        if (getArguments() != null && getArguments().containsKey(BUNDLE_EXTRA_SUGGEST_TAG_KEY)) {
            mSuggestTag = (SuggestTag) getArguments().getSerializable(BUNDLE_EXTRA_SUGGEST_TAG_KEY);
        } else {
            mSuggestTag = new SuggestTag();
        }

        mIsAdultTrichoiceModel = new IsAdultTrichoiceModel();
        // adapter exists only after setReasons has run. setData and onSelectionChange read it, so
        // they need the reasons to have arrived first; validateFields treats a missing adapter as
        // not valid.
        mPresenter.getReasonsTags();
        initTooltips();
        ((SuggestTagActivity) getActivity()).setUpView(R.string.tag_evidence_title, R.string.tag_evidence_bottom_button);
        return view;
    }

    public void initTooltips() {
        mTooltipLink = setTextTooltip(mTagLinkET, R.string.tag_evidence_help_link, R.integer.submit_evidence_link);
        mTooltipLookFor = setTextTooltip(mTagLookForET, R.string.tag_evidence_help_what_to_look_for, R.integer.submit_what_to_look);
        mTooltipTagSorts = setTextTooltip(mTagSortsTV, R.string.tag_suggest_help_description);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_SAVED_STATE_LINK, mTagLinkET.getText().toString());
        outState.putString(BUNDLE_SAVED_STATE_WHAT_LOOK, mTagLookForET.getText().toString());
        // The reason is saved as a list position; setReasons seeds the new adapter with
        // mSelectedReason, so a restored position takes effect once reasons are set.
        outState.putInt(BUNDLE_SAVED_STATE_REASON_ID, mSelectedReason);
        outState.putInt(BUNDLE_SAVED_STATE_OVER_18, mIsAdultTrichoiceModel.getSelection().value());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mTagLinkET.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_LINK));
            mTagLookForET.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_WHAT_LOOK));
            mSelectedReason = savedInstanceState.getInt(BUNDLE_SAVED_STATE_REASON_ID);
            // The stored number is the answer's value(); NO_SELECTION means no adult answer is
            // re-applied.
            if (savedInstanceState.getInt(BUNDLE_SAVED_STATE_OVER_18) != SuggestTagContract.IsAdultType.NO_SELECTION.value())
                setSelected(savedInstanceState.getInt(BUNDLE_SAVED_STATE_OVER_18));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is subscribed on resume and unsubscribed on pause, so its events are
        // handled only while the fragment is in the foreground.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @OnClick(R.id.link_help_iv)
    public void onLinkHelpClick() {
        // Shown only if the tooltip exists and is not already showing. When isPortrait is false,
        // the keyboard is hidden first.
        if (mTooltipLink != null && !mTooltipLink.isShowing()) {
            if (!getResources().getBoolean(R.bool.isPortrait)) {
                KeyboardHelper.hideKeyboard(mTagLinkET, getContext());
            }
            mTooltipLink.show();
        }

    }

    @OnClick(R.id.what_look_for_help_iv)
    public void onLookForHelpClick() {
        if (mTooltipLookFor != null && !mTooltipLookFor.isShowing()) {
            if (!getResources().getBoolean(R.bool.isPortrait)) {
                KeyboardHelper.hideKeyboard(mTagLookForET, getContext());
            }
            mTooltipLookFor.show();
        }

    }

    @OnClick(R.id.help_sorts_iv)
    public void onSortsHelpClick() {
        if (mTooltipTagSorts != null && !mTooltipTagSorts.isShowing()) {
            if (!getResources().getBoolean(R.bool.isPortrait)) {
                KeyboardHelper.hideKeyboard(mTagSortsTV, getContext());
            }
            mTooltipTagSorts.show();
        }

    }

    @OnClick(R.id.over_18_first_choice)
    public void onYesClick() {
        // clearSelection resets all three colours and clears the model. setSelectedButton must
        // come after it, because it highlights one choice and stores that answer again.
        clearSelection(mOverSecondChoiceTV, mOverFirstChoiceTV, mOverThirdChoiceTV);
        setSelectedButton(SuggestTagContract.IsAdultType.YES);
    }

    @OnClick(R.id.over_18_second_choice)
    public void onNoClick() {
        clearSelection(mOverSecondChoiceTV, mOverFirstChoiceTV, mOverThirdChoiceTV);
        setSelectedButton(SuggestTagContract.IsAdultType.NO);
    }

    @OnClick(R.id.over_18_third_choice)
    public void onDontKnowClick() {
        clearSelection(mOverThirdChoiceTV, mOverSecondChoiceTV, mOverFirstChoiceTV);
        setSelectedButton(SuggestTagContract.IsAdultType.DONT_KNOW);
    }

    private void setSelectedButton(SuggestTagContract.IsAdultType trichoice) {
        // Starts at the first choice so the variable is never null; only YES, NO and DONT_KNOW
        // pick a different view.
        TextView selected = mOverFirstChoiceTV;
        mIsAdultTrichoiceModel.setSelection(trichoice);
        switch (trichoice) {
            case YES:
                selected = mOverFirstChoiceTV;
                break;
            case NO:
                selected = mOverSecondChoiceTV;
                break;
            case DONT_KNOW:
                selected = mOverThirdChoiceTV;
                break;
        }
        selected.setTextColor(selected.getContext().getResources().getColor(R.color.colorTextAccent));
    }

    /**
     * Resets each given view to the primary colour and clears the stored answer; callers pass all
     * three choices.
     */
    public void clearSelection(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        mIsAdultTrichoiceModel.clearSelection();
    }

    public void setSelected(int selected) {
        // selected is an IsAdultType value() (YES 1, NO 0, DONT_KNOW -1), not an index;
        // setSelectedButton also stores the answer in the model.
        for (SuggestTagContract.IsAdultType type : SuggestTagContract.IsAdultType.values())
            if (type.value() == selected) setSelectedButton(type);
    }

    /**
     * Tooltip for a plain text view, with no focus handling; it appears only through its help
     * button.
     */
    public Tooltip setTextTooltip(final TextView view, int content) {
        return TooltipHelper.createTooltipTV(view, content, Gravity.BOTTOM, getContext());
    }

    /**
     * Tooltip for an edit field. It appears on focus only when the field is empty and the layout
     * is portrait, and it closes when focus leaves. Setting the listener replaces any earlier
     * focus listener on the view.
     */
    public Tooltip setTextTooltip(final TextInputEditText view, int content, int length) {
        final Tooltip finalTooltip = TooltipHelper.createToolTipDialogBoxCounter(view, content,
                Gravity.BOTTOM, getContext());

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (view.getText().toString().isEmpty() && getContext().getResources().getBoolean(R.bool.isPortrait)) {
                        finalTooltip.show();
                    }
                } else {
                    finalTooltip.dismiss();
                }
            }
        });
        return finalTooltip;
    }

    @Override
    public void setReasons(List<TagReason> reasons) {
        // Each call builds a fresh adapter seeded with mSelectedReason, so an earlier or restored
        // pick stays selected (-1 for none).
        adapter = new TagReasonsAdapter(reasons, this);
        adapter.setReasonSelected(mSelectedReason);
        // The over-18 row appears only for a person reason; INVISIBLE keeps its space in the
        // layout, so the list does not shift.
        if (adapter.isPersonSelected()) {
            mOverLayout.setVisibility(View.VISIBLE);
        } else {
            mOverLayout.setVisibility(View.INVISIBLE);
        }
        mTagSortsRV.setAdapter(adapter);
        mTagSortsRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Undoes setReasonError by hiding the error text and showing the list again.
        mReasonErrorrTV.setVisibility(View.GONE);
        mTagSortsRV.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(int messageId) {
        ToastMessageHelper.showShortToast(getActivity(), messageId);
    }

    @Override
    public void setData() {
        mSuggestTag.setEvidenceLink(mTagLinkET.getText().toString());
        mSuggestTag.setLookFor(mTagLookForET.getText().toString());
        mSuggestTag.setTagSort(adapter.getSelectedItemId());
        // Written as the answer's value(), so an unanswered row stores the NO_SELECTION value.
        mSuggestTag.setOver18(mIsAdultTrichoiceModel.getSelection().value());
    }

    @Override
    public void showTextMessage(String message, boolean shortToast) {
        ToastMessageHelper.showToast(getActivity(), message, shortToast);
    }


    @Override
    public void onBackPressed() {
        getActivity().finish();
    }

    @Override
    public void onSelectionChange() {
        // Changing the reason hides the keyboard and wipes the adult answer, so a person reason
        // always needs a fresh answer. It then records the adapter's new position.
        KeyboardHelper.hideKeyboard(mTagSortsRV, getActivity());
        clearSelection(mOverThirdChoiceTV, mOverSecondChoiceTV, mOverFirstChoiceTV);
        mSelectedReason = adapter.mSelectedPosition;
        if (adapter.isPersonSelected()) {
            mOverLayout.setVisibility(View.VISIBLE);
        } else {
            mOverLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showConfirmationDialog() {
        // The fragment itself is the dialog's callback, so confirming leads to onConfirmClicked.
        confirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                getString(R.string.suggest_a_tag_dialog_message),
                getString(R.string.suggest_a_tag_dialog_confirm),
                null, false, this);
        confirmDialogFragment.show(getChildFragmentManager(), "confirm_tag_dialog");
    }

    @Override
    public boolean validateFields() {
        // checkNull reports an empty field, so negating it means both text fields hold text. The
        // result is true only when the text, adult and reason checks all pass.
        boolean fieldsNotEmpty = !new ValidationHelper().checkNull(mTagLinkET, mTagLookForET);
        boolean adultNotEmpty = checkAdultSelected();
        boolean reasonNotEmpty = checkReasonSelected();
        return fieldsNotEmpty && adultNotEmpty && reasonNotEmpty;
    }

    @Override
    public void setReasonError() {
        mReasonErrorrTV.setVisibility(View.VISIBLE);
        mTagSortsRV.setVisibility(View.GONE);
    }

    private boolean checkAdultSelected() {
        // Valid when an answer is given exactly when a person reason is chosen. For example, a
        // person reason with no answer gives false, and another reason with no answer gives true.
        // With no adapter yet, the result is false.
        if (adapter == null) return false;
        return adapter.isPersonSelected() && mIsAdultTrichoiceModel.isSelected()
                || !adapter.isPersonSelected() && !mIsAdultTrichoiceModel.isSelected();
    }

    private boolean checkReasonSelected() {
        return mSelectedReason != -1;
    }

    @Override
    public void onConfirmClicked() {
        // Submits mSuggestTag with whatever values setData last copied into it, then closes the
        // dialog.
        mPresenter.submitTagSuggestion(mSuggestTag);
        confirmDialogFragment.dismiss();
    }

    @Override
    public void setListener() {
        // Only the URI field gets live checking. Each change goes to validateInput, which answers
        // through showInputError or hideInputError.
        TextInputLayout siteWhiteLayout = getTextViewForInputType(InputTypeSV.URI);
        siteWhiteLayout.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.validateInput(s.toString(), InputTypeSV.URI);
            }
        });
        // setFilters replaces any filters already on these fields.
        setTextFilter(mTagLinkET);
        setTextFilter(mTagLookForET);
    }

    @Override
    public void showInputError(InputTypeSV inputType, int errorMessage) {
        TextInputLayout tv = getTextViewForInputType(inputType);
        tv.setErrorEnabled(true);
        tv.setError(getString(errorMessage));
    }


    private void setTextFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any inserted character is a surrogate or an OTHER_SYMBOL, returning "" drops
                // the whole insertion, and null keeps the input as typed. For example, pasting a
                // word that ends in an emoji inserts nothing.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Only URI maps to a layout. Other types return null, so callers of showInputError and
     * hideInputError must pass URI.
     */
    private TextInputLayout getTextViewForInputType(InputTypeSV inputType) {
        TextInputLayout result = null;
        switch (inputType) {
            case URI:
                result = mTagLinkTI;
                break;

        }
        return result;
    }


    @Override
    public void hideInputError(InputTypeSV inputType) {
        TextInputLayout tv = getTextViewForInputType(inputType);
        tv.setErrorEnabled(false);
        tv.setError(null);
        // Besides clearing the error, this re-enables the layout.
        tv.setEnabled(true);

    }

}

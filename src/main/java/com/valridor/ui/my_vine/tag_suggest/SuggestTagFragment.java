/*
 * View for the first step of a tag suggestion, bound to its layout by ButterKnife and driven by
 * SuggestTagPresenter. The presenter is subscribed on resume and unsubscribed on pause.
 * setListener attaches the watchers that feed name and website text to the presenter for
 * validation, plus the counters that cap field lengths. The View methods set or clear the name and
 * show or hide field errors. A picked photo arrives through onActivityResult and survives
 * recreation via the saved state, and goNext packs all fields into a SuggestTag for the evidence
 * step.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tooltip.Tooltip;
import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TooltipHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.tag.SuggestTag;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.crop_photo.CropRectanglePhotoActivity;
import com.valridor.ui.dialogs.GalleryDialogFragment;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;

/**
 * First step of a tag suggestion: the tag's name (shown with a leading "@"), short name,
 * description, website and an optional photo. Next (the host's bottom button) goes on to the
 * evidence step once both names are filled in.
 */
public class SuggestTagFragment extends Fragment implements SuggestTagContract.View {

    /**
     * The host activity adds this fragment to the fragment manager under this tag.
     */
    public static final String TAG_FRAGMENT_SUGGEST_TAG = SuggestTagFragment.class.getSimpleName();
    private static final String BUNDLE_SAVED_STATE_PHOTO_URI = "photo_uri";
    /**
     * Shown in front of the name in the field, but stripped by getTagName before the checks and
     * before sending.
     */
    private static final String NAME_PREFIX = "@";

    @BindView(R.id.tag_name_et)
    TextInputEditText mTagNameET;
    @BindView(R.id.tag_name_ti)
    TextInputLayout mTagNameTI;
    @BindView(R.id.tag_short_name_et)
    TextInputEditText mTagShortNameET;
    @BindView(R.id.tag_description_et)
    TextInputEditText mTagDescriptionET;
    @BindView(R.id.tag_website_et)
    TextInputEditText mWebsiteET;
    @BindView(R.id.tag_website_ti)
    TextInputLayout mWebsiteTI;
    @BindView(R.id.counter_tag_short_name_tv)
    TextView mTagShortNameCounterTV;
    @BindView(R.id.counter_tag_name_tv)
    TextView mTagNameCounterTV;
    @BindView(R.id.tag_counter_description_tv)
    TextView mTagDescriptionCounterTV;
    @BindView(R.id.tag_add_photo_tv)
    AppCompatTextView mAddTagPhotoTV;

    private SuggestTagPresenter mPresenter;
    /**
     * The picked photo as a "file://" URI, or null.
     */
    private String mPhotoUri;
    /**
     * The watchers are added once per view; subscribe (which asks for them) runs on every resume.
     */
    private boolean mListenersSet;

    private Tooltip mShortNameTooltip;
    private Tooltip mNameTooltip;
    private Tooltip mDescriptionTooltip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_suggest, container, false);
        ButterKnife.bind(this, view);
        KeyboardHelper.setupUI(view, getContext());
        // Reset with each new view, since fresh EditTexts carry no watchers yet.
        mListenersSet = false;
        if (savedInstanceState != null) {
            // Restores the photo picked before recreation. A null saved value means no photo.
            mPhotoUri = savedInstanceState.getString(BUNDLE_SAVED_STATE_PHOTO_URI);
        }
        // Checked outside the restore branch so a photo kept in the field also relabels the
        // button. This covers a view recreated while the fragment instance lives on.
        if (mPhotoUri != null) {
            mAddTagPhotoTV.setText(R.string.tag_suggest_added_tag_photo);
        }

        // A new presenter is made per view, and it is created before onResume subscribes it.
        mPresenter = new SuggestTagPresenter(this, getContext());
        mShortNameTooltip = TooltipHelper.createTooltipTV(mTagShortNameET, R.string.tag_suggest_help_short_name, Gravity.BOTTOM, getContext());
        mNameTooltip = TooltipHelper.createTooltipTV(mTagNameET, R.string.tag_suggest_help_name, Gravity.BOTTOM, getContext());
        mDescriptionTooltip = TooltipHelper.createTooltipTV(mTagDescriptionET, R.string.tag_suggest_help_description, Gravity.BOTTOM, getContext());

        ((SuggestTagActivity) getActivity()).setUpView(R.string.suggest_a_tag_title, R.string.next);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, which is why setListener guards with mListenersSet.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null URI is saved as null and restored as no photo.
        outState.putString(BUNDLE_SAVED_STATE_PHOTO_URI, mPhotoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera or gallery result that carries data sets the photo. A cancelled
        // pick keeps any earlier photo.
        if ((requestCode == BaseCropPhotoActivity.CAMERA_REQUEST_CODE
                || requestCode == BaseCropPhotoActivity.GALLERY_REQUEST_CODE) && resultCode == Activity.RESULT_OK && data != null) {
            // Replaces any photo picked earlier.
            mPhotoUri = data.getStringExtra("photoUri");
            mAddTagPhotoTV.setText(R.string.tag_suggest_added_tag_photo);
        }
    }

    @Override
    public void setListener() {
        // Returning early on repeated calls gives each field one watcher. A second watcher would
        // validate and count twice per keystroke.
        if (mListenersSet) {
            return;
        }
        mListenersSet = true;
        mTagNameET.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before > 0 means text was removed, so a lone "@" left after a deletion clears
                // the field; a first typed character gets the "@" put in front of it.
                mPresenter.validateInput(s.toString(), InputTypeSV.TAG_NAME, before);
            }
        });
        mWebsiteET.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is passed so the presenter can tell deletions from typing.
                mPresenter.validateInput(s.toString(), InputTypeSV.URI, before);
            }
        });
        // The short name and name share one length limit; the description has its own.
        setCounter(mTagShortNameET, mTagShortNameCounterTV, getResources().getInteger(R.integer.improve_tag_name_length));
        setCounter(mTagNameET, mTagNameCounterTV, getResources().getInteger(R.integer.improve_tag_name_length));
        setCounter(mTagDescriptionET, mTagDescriptionCounterTV, getResources().getInteger(R.integer.improve_tag_description_comment_length));
    }

    /**
     * Caps the field at maxLength and shows how many characters are left.
     */
    private void setCounter(EditText editText, final TextView counterTV, final int maxLength) {
        // setFilters replaces any filters already on the field with this one. Pasted text longer
        // than maxLength is cut to it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Set once up front for text already in the field, such as restored text. For example, a
        // limit of 30 with 12 characters present shows 18.
        counterTV.setText(String.valueOf(maxLength - editText.length()));
        editText.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                counterTV.setText(String.valueOf(maxLength - s.length()));
            }
        });
    }

    /**
     * True when the name (without its "@") or the short name is empty.
     */
    @Override
    public boolean checkFieldsNull() {
        // The getTagName check makes a name consisting only of "@" and spaces count as empty.
        return new ValidationHelper().checkNull(mTagNameET, mTagShortNameET) || getTagName().isEmpty();
    }

    private String getTagName() {
        String name = mTagNameET.getText().toString().trim();
        // For example, " @abc " trims to "@abc" and gives "abc", while "@" alone gives "". A name
        // without the prefix is returned trimmed.
        return name.startsWith(NAME_PREFIX) ? name.substring(NAME_PREFIX.length()).trim() : name;
    }

    @Override
    public void setNameText(Spannable name, int length) {
        mTagNameET.setText(name);
        // The cursor is clamped to the text length. A length of 5 for a 3-character text puts it
        // at 3 instead of throwing.
        mTagNameET.setSelection(Math.min(length, mTagNameET.length()));
    }

    @Override
    public void clearNameTV() {
        // Setting the text fires the name watcher again, this time with an empty string.
        mTagNameET.setText("");
    }

    private TextInputLayout getTextInputLayout(InputTypeSV inputType) {
        switch (inputType) {
            case TAG_NAME:
                return mTagNameTI;
            case URI:
                return mWebsiteTI;
            // Only the name and website fields show errors. Other types get null, which the
            // callers below skip.
            default:
                return null;
        }
    }

    @Override
    public void hideInputError(InputTypeSV inputType) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout != null) {
            textInputLayout.setError(null);
            // Disabling the error after clearing it also frees the space the error line took.
            textInputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void showInputError(InputTypeSV inputType, int error) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout != null) {
            // The error is enabled before its text is set, so the error view exists to show it.
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getString(error));
        }
    }

    @Override
    public void showToast(int msgId) {
        ToastMessageHelper.showShortToast(getActivity(), msgId);
    }

    /**
     * Hands the first step's values to the evidence step, which is put on the back stack so back
     * returns here.
     */
    @Override
    public void goNext() {
        KeyboardHelper.hideKeyboard(getView(), getActivity());
        SuggestTag suggestTag = new SuggestTag();
        suggestTag.setName(getTagName());
        suggestTag.setShortName(mTagShortNameET.getText().toString().trim());
        suggestTag.setDescription(mTagDescriptionET.getText().toString().trim());
        suggestTag.setWebsite(mWebsiteET.getText().toString().trim());
        suggestTag.setPhoto(mPhotoUri);
        // The adult question belongs to the next step, so it starts as NO_SELECTION. TagInteractor
        // leaves that value out of the request.
        suggestTag.setOver18(SuggestTagContract.IsAdultType.NO_SELECTION.value());
        FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(),
                SubmitEvidenceFragment.newInstance(suggestTag), SubmitEvidenceFragment.SUBMIT_EVIDENCE_FRAGMENT);
    }

    @OnClick(R.id.tag_add_photo_tv)
    public void onAddTagPhotoClicked() {
        GalleryDialogFragment galleryDialogFragment = GalleryDialogFragment.newInstance(new Bundle(),
                getString(R.string.choose_image_label),
                getString(R.string.camera_btn),
                getString(R.string.gallery_btn),
                false,
                CropRectanglePhotoActivity.class.getName());
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        galleryDialogFragment.show(getChildFragmentManager(), "gallery_dialog");
    }

    @OnClick(R.id.tag_short_name_iv)
    public void onShortNameHelpClick() {
        showTooltip(mShortNameTooltip);
    }

    @OnClick(R.id.tag_name_iv)
    public void onNameHelpClick() {
        showTooltip(mNameTooltip);
    }

    @OnClick(R.id.tag_description_iv)
    public void onDescriptionHelpClick() {
        showTooltip(mDescriptionTooltip);
    }

    private void showTooltip(Tooltip tooltip) {
        // A tooltip that is already showing is not shown again. The keyboard is hidden before the
        // tooltip appears.
        if (tooltip != null && !tooltip.isShowing()) {
            KeyboardHelper.hideKeyboard(getView(), getContext());
            tooltip.show();
        }
    }
}

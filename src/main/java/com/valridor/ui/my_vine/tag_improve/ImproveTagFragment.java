/*
 * Lets a user propose changes to an existing tag. It shows the tag's current name, description,
 * website and phone number in editable fields, collects a required comment and an optional new
 * photo, and hands the edited tag to the presenter. The presenter is built in onCreateView from
 * the serialized tag passed to newInstance, subscribed in onResume and unsubscribed in onPause,
 * and it calls back through the view contract. Website and phone text are validated on every
 * keystroke. The three long text fields get character counters and help tooltips. Field text and
 * the chosen photo path survive recreation through the saved-state bundle.
 */
package com.valridor.ui.my_vine.tag_improve;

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
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TooltipHelper;
import com.valridor.model.tag.ImproveTag;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.crop_photo.CropRectanglePhotoActivity;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.GalleryDialogFragment;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;
import com.tooltip.Tooltip;

public class ImproveTagFragment extends Fragment implements ImproveTagContract.View, ConfirmDialogCallback {
    /**
     * Keys used by onSaveInstanceState and onViewStateRestored. The photo key holds the label text
     * of the add-photo view, while the photo_uri key holds the picked photo's path.
     */
    public static final String BUNDLE_SAVED_STATE_NAME = "name";
    public static final String BUNDLE_SAVED_STATE_DESCRIPTION = "description";
    public static final String BUNDLE_SAVED_STATE_WEBSITE = "website";
    public static final String BUNDLE_SAVED_STATE_PHONE_NUMBER = "phone_number";
    public static final String BUNDLE_SAVED_STATE_PHOTO = "photo";
    public static final String BUNDLE_SAVED_STATE_PHOTO_URI = "photo_uri";
    public static final String BUNDLE_SAVED_STATE_COMMENT = "comment";

    /**
     * Created in onCreateView, so every contract callback and text watcher that uses it depends on
     * onCreateView having run first.
     */
    private ImproveTagContract.Presenter mPresenter;
    /**
     * Path of a newly chosen photo, read from the activity result. Null means no new photo, which
     * both onAddPhotoClicked and somethingChanged rely on.
     */
    private String mPhotoUri;
    /**
     * Two separate confirm dialogs share this fragment as their callback, so onConfirmClicked has
     * to work out which one was confirmed.
     */
    private ConfirmDialogFragment mConfirmDialogFragment, mChangePhotoConfirmDialogFragment;

    @BindView(R.id.tag_name_et)
    TextInputEditText mNameET;
    @BindView(R.id.counter_tag_name_tv)
    TextView mNameCounterTV;

    @BindView(R.id.tag_description_et)
    TextInputEditText mDescriptionET;
    @BindView(R.id.tag_counter_description_tv)
    TextView mDescriptionCounterTV;

    @BindView(R.id.tag_comment_et)
    TextInputEditText mCommentET;
    @BindView(R.id.tag_counter_comment_tv)
    TextView mCommentCounterTV;

    @BindView(R.id.tag_website_et)
    TextInputEditText mWebsiteET;
    @BindView(R.id.tag_website_ti)
    TextInputLayout mWebsiteTI;

    @BindView(R.id.tag_phone_ti)
    TextInputLayout mPhoneNumberTI;
    @BindView(R.id.tag_phone_et)
    TextInputEditText mPhoneNumberET;

    @BindView(R.id.tag_add_photo_tv)
    AppCompatTextView mAddTagPhotoTV;

    /**
     * Built in initView and null before it, which the help click handlers check.
     */
    private Tooltip mTooltipName, mTooltipDescription, mTooltipComment;

    public static final String TAG_FRAGMENT_IMPROVE_TAG = ImproveTagFragment.class.getSimpleName();

    /**
     * The argument key written here must match the one read in onCreateView, and the tag must be
     * Serializable to travel in the bundle.
     */
    public static ImproveTagFragment newInstance(ImproveTag improveTag) {
        ImproveTagFragment fragment = new ImproveTagFragment();
        Bundle args = new Bundle();
        args.putSerializable("improve_tag_data", improveTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_tag_improve, null, false);
        ButterKnife.bind(this, view);
        // ADJUST_RESIZE shrinks the activity's window to make room for the soft keyboard instead
        // of panning it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        KeyboardHelper.setupUI(view, getContext());
        // The presenter must exist before addTextsValidation runs, because the watchers added
        // there call it.
        mPresenter = new ImproveTagPresenter(getActivity(), this, (ImproveTag) getArguments().getSerializable
                ("improve_tag_data"));
        // Runs after ButterKnife.bind, since it reads the bound input layouts.
        addTextsValidation();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();

        // Restores the "photo added" label when the fragment comes back, where only mPhotoUri
        // still records the choice.
        if (mPhotoUri != null && !mPhotoUri.equals("")) {
            mAddTagPhotoTV.setText(getString(R.string.tag_suggest_added_tag_photo));
        }
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPhotoUri = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_SAVED_STATE_NAME, mNameET.getText().toString());
        outState.putString(BUNDLE_SAVED_STATE_DESCRIPTION, mDescriptionET.getText().toString());
        outState.putString(BUNDLE_SAVED_STATE_WEBSITE, mWebsiteET.getText().toString());
        outState.putString(BUNDLE_SAVED_STATE_PHONE_NUMBER, mPhoneNumberET.getText().toString());
        outState.putString(BUNDLE_SAVED_STATE_COMMENT, mCommentET.getText().toString());
        outState.putString(BUNDLE_SAVED_STATE_PHOTO, mAddTagPhotoTV.getText().toString());
        outState.putString(BUNDLE_SAVED_STATE_PHOTO_URI, mPhotoUri);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so setText on the website and phone fields fires the validation
        // watchers added there, and the presenter re-validates the restored values.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mNameET.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_NAME));
            mDescriptionET.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_DESCRIPTION));
            mWebsiteET.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_WEBSITE));
            mPhoneNumberET.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_PHONE_NUMBER));
            mAddTagPhotoTV.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_PHOTO));
            mCommentET.setText(savedInstanceState.getString(BUNDLE_SAVED_STATE_COMMENT));
            mPhotoUri = savedInstanceState.getString(BUNDLE_SAVED_STATE_PHOTO_URI);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and the gallery paths share this handling, and the result carries the picked
        // file's path under "photoUri". A non-OK result leaves any earlier choice in place.
        if (requestCode == BaseCropPhotoActivity.CAMERA_REQUEST_CODE
                || requestCode == BaseCropPhotoActivity.GALLERY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mPhotoUri = data.getExtras().getString("photoUri");
                mAddTagPhotoTV.setText(getString(R.string.tag_improve_added_tag_photo));
            }
        }
    }

    @Override
    public void initView(ImproveTag improveTag) {
        ((ImproveTagActivity) getActivity()).setUpView(R.string.improve_a_tag, R.string
                .tag_evidence_bottom_button);

        if (improveTag.getName() != null) {
            mNameET.setText(improveTag.getName());
        }
        if (improveTag.getDescription() != null) {
            mDescriptionET.setText(improveTag.getDescription());
        }
        if (improveTag.getWebsite() != null) {
            mWebsiteET.setText(improveTag.getWebsite());
        }
        if (improveTag.getPhoneNumber() != null) {
            mPhoneNumberET.setText(improveTag.getPhoneNumber().replace("-", ""));
        }

        // Filters are installed after the initial setText calls, so the pre-filled text is not run
        // through them.
        setTextFilter(mNameET);
        setTextFilter(mDescriptionET);
        setTextFilter(mPhoneNumberET);
        setTextFilter(mWebsiteET);
        setTextFilter(mCommentET);

        // Counters are set up after the text is filled, so the first count reflects the existing
        // text. The name uses its own limit, while description and comment share one.
        mTooltipName = setTextTooltip(mNameET, mNameCounterTV, R.string.contact_us_text_help, R.integer
                .improve_tag_name_length);
        mTooltipDescription = setTextTooltip(mDescriptionET, mDescriptionCounterTV, R.string
                .contact_us_text_help, R.integer.improve_tag_description_comment_length);
        mTooltipComment = setTextTooltip(mCommentET, mCommentCounterTV, R.string.comment_text_help, R.integer
                .improve_tag_description_comment_length);
    }

    /**
     * Creates the help tooltip below the field, then shows the remaining characters and keeps that
     * number current through a watcher that trims over-limit text. Returns the tooltip for the
     * click handlers.
     */
    private Tooltip setTextTooltip(final TextInputEditText textInputEditText, final TextView counterTV, int
            helpTextId, final int fieldLengthId) {
        Tooltip finalTooltip = TooltipHelper.createToolTipDialogBoxCounter(textInputEditText, helpTextId, Gravity
                .BOTTOM, getContext());
        counterTV.setText(String.valueOf(getContext().getResources().getInteger(fieldLengthId) - textInputEditText
                .getText().toString().length()));
        textInputEditText.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: with a limit of 50 and 51 characters, charactersLeft is -1, so the
                // final character of the text is removed. That edit fires this watcher again,
                // which then shows 0.
                int charactersLeft = getContext().getResources().getInteger(fieldLengthId) - textInputEditText
                        .length();
                counterTV.setText(String.valueOf(charactersLeft));
                if (charactersLeft < 0) {
                    s.replace(s.length() - 1, s.length(), "");
                }
            }
        });
        return finalTooltip;
    }

    /**
     * Attaches a presenter validation watcher for each input type that has a matching layout. Only
     * URI and PHONE_NUMBER map to one, so other types are skipped. Each keystroke passes the whole
     * current text.
     */
    private void addTextsValidation() {
        for (final InputTypeSV inputType : InputTypeSV.values()) {
            TextInputLayout tv = getTextViewForInputType(inputType);
            if (tv != null) {
                tv.getEditText().addTextChangedListener(new CustomTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        mPresenter.validateInput(charSequence.toString(), inputType);
                    }
                });
            }
        }
    }

    /**
     * Returns null for any type other than URI and PHONE_NUMBER, so callers that use the result
     * directly must pass one of those two.
     */
    private TextInputLayout getTextViewForInputType(InputTypeSV type) {
        TextInputLayout tv = null;
        switch (type) {
            case URI:
                tv = mWebsiteTI;
                break;
            case PHONE_NUMBER:
                tv = mPhoneNumberTI;
                break;
        }
        return tv;
    }

    /**
     * Rejects a whole insertion if any of its characters is a surrogate or an OTHER_SYMBOL, such
     * as an emoji; pasting "ab" followed by an emoji inserts nothing. Returning null keeps the
     * input unchanged. setFilters replaces any filters already on the field.
     */
    private void setTextFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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
     * True when name, description, phone or website differs from the tag, or when a new photo was
     * picked; the comment is not compared. The phone number is compared with dashes removed,
     * matching initView. A null name, description or website on the tag never equals the field
     * text, so it counts as changed.
     */
    private boolean somethingChanged(ImproveTag improveTag) {
        String phone = "";
        if (improveTag.getPhoneNumber() != null) {
            phone = improveTag.getPhoneNumber().replace("-", "");
        }
        return !(mNameET.getText().toString().equals(improveTag.getName())
                && mDescriptionET.getText().toString().equals(improveTag.getDescription())
                && mPhoneNumberET.getText().toString().equals(phone)
                && mWebsiteET.getText().toString().equals(improveTag.getWebsite())
                && mPhotoUri == null);
    }

    /**
     * Shown when a photo is already chosen; confirming it opens the gallery dialog through
     * onConfirmClicked.
     */
    private void showChangePhotoConfirmationDialog() {
        mChangePhotoConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                getString(R.string.tag_improve_remove_photo), getString(R.string.suggest_a_tag_dialog_confirm), null,
                false, this);
        mChangePhotoConfirmDialogFragment.show(getChildFragmentManager(), "confirm_tag_dialog");
    }

    /**
     * The dialog receives the crop activity's class name. onActivityResult reads the photo path
     * for the camera and gallery request codes.
     */
    private void showGalleryDialog() {
        GalleryDialogFragment galleryDialogFragment = GalleryDialogFragment.newInstance(new Bundle(),
                getString(R.string.choose_image_label),
                getString(R.string.camera_btn),
                getString(R.string.gallery_btn),
                false,
                CropRectanglePhotoActivity.class.getName());
        galleryDialogFragment.show(getChildFragmentManager(), "gallery_dialog");
    }

    @Override
    public void showMessage(String message) {
        ToastMessageHelper.showShortToast(getActivity(), message);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public boolean areAllRequiredFieldsFilled(ImproveTag improveTag) {
        if (mCommentET.getText().toString().equals("")) {
            showMessage(getString(R.string.tag_improve_error_empty_comment));
            return false;
        } else if (!somethingChanged(improveTag)) {
            showMessage(getString(R.string.tag_improve_error_empty_fields));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showInputError(InputTypeSV type, String errorMessage) {
        // Only valid for URI and PHONE_NUMBER, the types getTextViewForInputType maps.
        TextInputLayout tv = getTextViewForInputType(type);
        tv.setErrorEnabled(true);
        tv.setError(errorMessage);
    }

    @Override
    public void hideInputError(InputTypeSV type) {
        // Besides clearing the error, this also re-enables the layout.
        TextInputLayout tv = getTextViewForInputType(type);
        tv.setErrorEnabled(false);
        tv.setError(null);
        tv.setEnabled(true);
    }

    @Override
    public void showConfirmationDialog() {
        // Confirming this dialog submits through the presenter in onConfirmClicked.
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                getString(R.string.suggest_a_tag_dialog_message), getString(R.string.suggest_a_tag_dialog_confirm),
                null, false, this);
        mConfirmDialogFragment.show(getChildFragmentManager(), "confirm_tag_dialog");
    }

    @Override
    public void getNewTagData(ImproveTag improveTag) {
        improveTag.setName(mNameET.getText().toString());
        improveTag.setDescription(mDescriptionET.getText().toString());

        if (!mPhoneNumberET.getText().toString().equals("")) {
            improveTag.setPhoneNumber("+" + mPhoneNumberET.getText().toString());
        } else {
            improveTag.setPhoneNumber("");
        }

        improveTag.setWebsite(mWebsiteET.getText().toString());
        if (mPhotoUri != null) {
            improveTag.setPhoto(mPhotoUri);
        }
        improveTag.setComment(mCommentET.getText().toString());

        mPresenter.setImproveTag(improveTag);
    }

    @OnClick(R.id.tag_name_iv)
    public void onNameHelpClicked() {
        // Outside portrait the keyboard is hidden before the tooltip is shown. A tooltip that is
        // already showing, or not yet built by initView, is left alone.
        if (mTooltipName != null && !mTooltipName.isShowing()) {
            if (!getResources().getBoolean(R.bool.isPortrait)) {
                KeyboardHelper.hideKeyboard(mNameET, getContext());
            }
            mTooltipName.show();
        }
    }

    @OnClick(R.id.tag_description_iv)
    public void onDescriptionClicked() {
        // Same pattern as onNameHelpClicked, for the description tooltip.
        if (mTooltipDescription != null && !mTooltipDescription.isShowing()) {
            if (!getResources().getBoolean(R.bool.isPortrait)) {
                KeyboardHelper.hideKeyboard(mDescriptionET, getContext());
            }
            mTooltipDescription.show();
        }
    }

    @OnClick(R.id.tag_comment_iv)
    public void onCommentClicked() {
        // Same pattern as onNameHelpClicked, for the comment tooltip.
        if (mTooltipComment != null && !mTooltipComment.isShowing()) {
            if (!getResources().getBoolean(R.bool.isPortrait)) {
                KeyboardHelper.hideKeyboard(mCommentET, getContext());
            }
            mTooltipComment.show();
        }
    }

    @OnClick(R.id.tag_add_photo_tv)
    public void onAddPhotoClicked() {
        // With no new photo this goes straight to the picker; otherwise it first asks whether to
        // replace the chosen photo.
        if (mPhotoUri == null) {
            showGalleryDialog();
        } else {
            showChangePhotoConfirmationDialog();
        }
    }

    @Override
    public void onConfirmClicked() {
        // The dialog is told apart by which one is showing, with the submit dialog checked first.
        if (mConfirmDialogFragment != null && mConfirmDialogFragment.isAdded()) {
            mPresenter.suggestTagImprovement();
            mConfirmDialogFragment.dismiss();
        } else if (mChangePhotoConfirmDialogFragment != null) {
            showGalleryDialog();
            mChangePhotoConfirmDialogFragment.dismiss();
        }
    }
}

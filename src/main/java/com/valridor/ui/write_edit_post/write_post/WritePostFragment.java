/*
 * Runs the compose screen for a new post, editing a PostModel taken from the hosting
 * WriteEditPostActivity rather than keeping its own copy. Text watchers reject input with too many
 * line breaks and push the model out as an UpdatePostModelEvent. Media is either an image path or
 * a URL, never both. URLs are crawled for a preview whose result goes to the presenter's
 * checkLink, and addLinktags is where link tags come back in. Child activities for tags, people,
 * photos and channel or category return through onActivityResult, and choosing a channel or
 * category sends the post. getPost must run before setRecyclers and addTagToList, because both
 * dereference mPost.
 */
package com.valridor.ui.write_edit_post.write_post;

import static android.app.Activity.RESULT_OK;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.valridor.R;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.api.posts.write_post.AnonymousResponse;
import com.valridor.eventbus.SendAnonymousCheckEvent;
import com.valridor.eventbus.UpdatePostModelEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SafeNull;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TemporaryImageRemover;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TooltipHelper;
import com.valridor.helpers.TutorialHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.Channel;
import com.valridor.model.Tag;
import com.valridor.model.Viner;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.crop_photo.CropRectanglePhotoActivity;
import com.valridor.ui.common.photo_module.PhotoModuleActivity;
import com.valridor.ui.dialogs.EnterLinkDialog;
import com.valridor.ui.dialogs.GalleryDialogFragment;
import com.valridor.ui.dialogs.TutorialDialog;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.validation.InputTypeSV;
import com.valridor.ui.write_edit_post.WriteEditPostActivity;
import com.valridor.ui.write_edit_post.add_tag.AddTagActivity;
import com.valridor.ui.write_edit_post.choose_channel_or_category.ChooseActivity;
import com.valridor.ui.write_edit_post.model.PostModel;
import com.valridor.ui.write_edit_post.tag_people.TagPeopleActivity;
import com.tooltip.Tooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view half of the write-post contract and as the link crawler's callback. onPre and
 * onPos are the crawler's start and finish hooks.
 */
public class WritePostFragment extends Fragment implements WritePostContract.View, LinkPreviewCallback {

    //injections
    @BindView(R.id.caption_et) TextInputEditText mCaptionET;
    @BindView(R.id.caption_counter_tv) TextView mCaptionCounterTV;
    @BindView(R.id.write_more_et) TextInputEditText mWriteMoreET;
    @BindView(R.id.write_more_counter_tv) TextView mWriteMoreCounterTV;
    @BindView(R.id.delete_media_text) TextView mDeleteMediaTV;
    @BindView(R.id.share_img) ImageView mShareImg;
    @BindView(R.id.share_text) TextView mShareText;
    @BindView(R.id.privacy_img) ImageView mPrivacyImg;
    @BindView(R.id.privacy_text) TextView mPrivacyText;

    //delete media layout
    @BindView(R.id.delete_media_main_layout)
    RelativeLayout mDeleteMediaMainLayout;

    //link preview
    @BindView(R.id.preview_container) View mPreviewContainer;
    @BindView(R.id.main_cell_content) LinearLayout mMainCellContent;
    @BindView(R.id.link_title) TextView mLinkTitle;
    @BindView(R.id.link_canonical_url) TextView mLinkCanonicalUrl;
    @BindView(R.id.progress_view) View mProgressView;
    @BindView(R.id.link_image) SimpleDraweeView mLinkImage;

    //choose media layout
    @BindView(R.id.choose_media_main_layout) LinearLayout mChooseMediaMainLayout;


    //tag people
    @BindView(R.id.add_tag_text) TextView mAddTagTV;
    @BindView(R.id.tag_people_text) TextView mTagPeopleTV;
    @BindView(R.id.tag_people_recycler) RecyclerView mTagPeopleRecycler;
    @BindView(R.id.add_tag_recycler) RecyclerView mAddTagsRecycler;

    //image preview
    @BindView(R.id.image_preview_container) View mImagePreviewContainer;
    @BindView(R.id.image_preview) ImageView mImagePreview;


    @BindView(R.id.drop_down_icon_view)
    ImageView mExtraIV;
    @BindView(R.id.extraExpandableLayout)
    ExpandableLayout mExtraLayout;



    //fields
    private WritePostContract.Presenter mPresenter;
    private AddItemListAdapter mAddTagAdapter;
    private AddItemListAdapter mTagPeopleAdapter;
    private PostModel mPost;
    /**
     * Bundle keys for the two values saved across a rebuild: the cached anonymous-check message
     * and whether the extra section is open.
     */
    private final String ANONYMOUS_RESPONSE_BUNDLE = "AnonymousBundle";
    private final String IS_EXTRA_EXPANDED_BUNDLE = "ExtraStateBundle";
    /**
     * Message from the last anonymous check. Null means none has arrived yet, so updatePrivacy
     * shows a waiting text and asks the presenter to check again.
     */
    private String mAnonymounsResponse;
    private TextCrawler mTextCrawler;
    /**
     * Kept in a field so the same callback can be given to a new link dialog and re-attached to
     * one that survived a view rebuild.
     */
    private EnterLinkDialog.ClickCallback mDialogCallback;
    private Tag mInitialTag;
    /**
     * Tracks whether the extra section is open. It drives the arrow's rotation direction and is
     * saved in the bundle.
     */
    private boolean isExtraExpanded;
    private boolean isStateRestored = false;

    /**
     * Puts the tag in the arguments under "TagId", and onCreate reads it back from there. A null
     * tag still creates the key, so onCreate sets isStateRestored while mInitialTag stays null,
     * and onCreateView then adds no tag.
     */
    public static WritePostFragment newInstance(Tag tag) {
        Bundle arg = new Bundle();
        arg.putSerializable("TagId", tag);
        WritePostFragment writePostFragment = new WritePostFragment();
        writePostFragment.setArguments(arg);
        return writePostFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the instance is retained, onCreate is not called again on a configuration
        // change, so this flag and the initial tag survive later view rebuilds.
        if (getArguments() != null && getArguments().containsKey("TagId")) {
            mInitialTag = (Tag) getArguments().getSerializable("TagId");
            // Set once: when the view is rebuilt, the initial tag is offered again and that
            // duplicate is dropped without the "already added" toast. A duplicate of any other tag
            // still shows it.
            isStateRestored = true;
        }
    }



    /**
     * Runs on every view creation, including rebuilds of the retained instance, so everything here
     * must tolerate a post that already holds data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_write_post, container, false);
        // Binding must happen first, since the tooltip setup and listeners below use the bound
        // views.
        ButterKnife.bind(this, rootView);
        KeyboardHelper.setupUI(rootView, getContext());
        mPresenter = new WritePostPresenter(getContext(), this);
        mTextCrawler = new TextCrawler();

        mPresenter.setTextTooltip(mCaptionET, mCaptionCounterTV, R.string.write_edit_post_caption_description, R.integer.write_edit_post_caption_length);
        mPresenter.setTextTooltip(mWriteMoreET, mWriteMoreCounterTV, R.string.write_edit_post_write_more_description, R.integer.write_edit_post_write_more_length);

        // The post has to be loaded before the adapters are built, because the adapters wrap the
        // post's own tag and people lists. Those are the same list objects that addTagToList and
        // onActivityResult mutate.
        getPost();
        setRecyclers();
        setListeners();

        // On a rebuild the initial tag is already in the list, so this call takes the duplicate
        // branch and stays silent because of isStateRestored.
        if (mInitialTag != null) {
            addTagToList(mInitialTag);
        }

        // Keeps this fragment instance, with mPost, the cached response and the expanded flag,
        // across configuration changes. Only the view is recreated.
        setRetainInstance(true);

        return rootView;
    }



    private void setListeners() {
        mCaptionET.addTextChangedListener(new CustomTextWatcher() {

            // Text before the current edit, kept so that a rejected edit can be undone by
            // restoring it.
            String lastValue = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastValue = charSequence.toString();
                super.beforeTextChanged(charSequence, i, i1, i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // When the helper rejects the new caption at a limit of 5, the previous text is
                // restored. The cursor goes one place back, clamped to between 0 and the restored
                // length. For example, a break typed at position 10 leaves the selection at 11,
                // which gives an index of 10. If the restored text is 8 characters long, the index
                // is clamped to 8. The restoring setText fires this watcher again with the old
                // text.
                if (ValidationHelper.isTooManyEnters(charSequence.toString(), 5)) {
                    int index[] = {mCaptionET.getSelectionStart() - 1};
                    if (index[0] < 0) {
                        index[0] = 0;
                    }
                    mCaptionET.setText(lastValue);
                    if (index[0] >= mCaptionET.length()) {
                        index[0] = mCaptionET.length();
                    }
                    mCaptionET.setSelection(index[0]);
                } else {
                    // Only caption edits publish the model. Extra-text edits reach it through
                    // updatePost on the next caption change, state save or send.
                    updatePost();
                }
            }
        });

        // A link from the dialog replaces any chosen image, since media is either a path or a URL.
        mDialogCallback = new EnterLinkDialog.ClickCallback() {
            @Override
            public void returnLink(String link) {
                mPost.setUrlPath(link);
                mPost.setMediaPath(null);
                updateMedia();
            }
        };

        mWriteMoreET.addTextChangedListener(new CustomTextWatcher() {

            String lastValue = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastValue = charSequence.toString();
                super.beforeTextChanged(charSequence, i, i1, i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Same undo-and-reposition logic as the caption, but the extra text allows a limit
                // of 10.
                if (ValidationHelper.isTooManyEnters(charSequence.toString(), 10)) {
                    int index[] = {mWriteMoreET.getSelectionStart() - 1};
                    if (index[0] < 0) {
                        index[0] = 0;
                    }
                    mWriteMoreET.setText(lastValue);
                    if (index[0] >= mWriteMoreET.length()) {
                        index[0] = mWriteMoreET.length();
                    }
                    mWriteMoreET.setSelection(index[0]);
                }

            }

        });

        // Once the extra text has 6 or more lines, the parent is kept from intercepting the
        // gesture between finger down and up, so the field can scroll its own content. Returning
        // false still lets the EditText handle the touch.
        mWriteMoreET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mWriteMoreET.getText().length() > 0) {
                    if (ValidationHelper.getNumberOfTextLines(mWriteMoreET.getText().toString()) >= 6) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Disallow ScrollView to intercept touch events.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;

                            case MotionEvent.ACTION_UP:
                                // Allow ScrollView to intercept touch events.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                }

                // Handle EditText touches.
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results arrive either as a finished photo or as a photo to send on to
        // the text editor.
        if ((requestCode == BaseCropPhotoActivity.CAMERA_REQUEST_CODE
                || requestCode == BaseCropPhotoActivity.GALLERY_REQUEST_CODE)
                && resultCode == RESULT_OK) {
            // A new photo replaces any link. updateMedia then switches the layout to the image
            // preview.
            if (data.hasExtra("photoUri")) {
                mPost.setMediaPath(data.getExtras().getString("photoUri"));
                mPost.setUrlPath(null);
                updateMedia();
            } else if (data.hasExtra("PhotoToAddText")) {
                //Edit photo instead of getting new
                Intent intent = new Intent(getContext(), PhotoModuleActivity.class);
                intent.putExtra("PhotoToAddText", data.getExtras().getString("PhotoToAddText"));
                startActivityForResult(intent, PhotoModuleActivity.ADD_TEXT_PHOTO_REQUEST);
            }
        } else if (resultCode == RESULT_OK && requestCode == TagPeopleActivity.TAG_PEOPLE_REQUEST_CODE) {
            if (data.getExtras() != null) {
                Viner follower = (Viner) data.getExtras().getSerializable("follower");
                // A duplicate is matched by username, ignoring case. A match only shows a toast
                // and the list is left unchanged.
                if (checkIfPersonExists(follower)) {
                    showTextMessage(getString(R.string.person_already_added_toast), false);
                } else {
                    mPost.getTaggedPeopleList().add(follower);
                    mTagPeopleAdapter.notifyDataSetChanged();
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == AddTagActivity.ADD_TAG_REQUEST_CODE) {

            if (data.getExtras() != null) {
                // addTagToList handles duplicates and the tutorial. The block below also records
                // every non-hashtag tag as a recent tag, using a copy so the recent list never
                // shares objects with the tag list.
                Tag tag = (Tag) data.getExtras().getSerializable("tag");
                addTagToList(tag);

                if (tag != null) {
                    if (tag.getType() != Tag.TagType.hashtag) {

                        if (!checkIfTagExists(new Tag(tag), mPost.getRecentTagsList())) {
                            //this is not hashtag, so we consider it a recent tag

                            mPost.getRecentTagsList().add(new Tag(tag));
                        }
                    }
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == ChooseActivity.CHOOSE_CHANNEL_OR_CATEGORY_REQUEST) {

            // Channel and category are each optional, and a missing one leaves the post's earlier
            // ID in place. Choosing them is the step that triggers sending.
            if (data.getExtras() != null) {

                Channel channel = (Channel) data.getExtras().getSerializable("channel");

                SubCategoryModel category = (SubCategoryModel) data.getExtras().getSerializable("category");

                if (channel != null) {
                    mPost.setChannelID(String.valueOf(channel.getId()));
                }
                if (category != null) {
                    mPost.setCategoryID(String.valueOf(category.getId()));
                }


                // Copies the current text into the model before sending, since extra-text edits
                // are not published as they happen.
                updatePost();
                if (mPost.isShareOnFacebook()) {
                    //share on facebook then post
                    mPresenter.sendFacebookPost(mPost, getActivity());
                } else {
                    //regular post
                    mPresenter.sendPost(mPost);
                }


            }
        }else if(resultCode == RESULT_OK && requestCode == PhotoModuleActivity.ADD_TEXT_PHOTO_REQUEST){

            //If we get image from photo module activity
            mPost.setMediaPath(data.getExtras().getString("PhotoToAddText"));
            // Edited photo from the text editor replaces both the current image and any link.
            mPost.setUrlPath(null);
            updateMedia();
        }

        // Every result, whichever branch ran, is also passed to the presenter's Facebook callback
        // so a pending share can complete.
        mPresenter.getFacebookCallback().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A duplicate is reported only while attached to an activity. The toast is suppressed only for
     * the very tag object passed in at creation, and only when the fragment was created with one.
     */
    private void addTagToList(Tag tag) {

        if (checkIfTagExists(tag, mPost.getTagList()) && getActivity() != null) {
            if(!isStateRestored || tag != mInitialTag) {
                showTextMessage(getString(R.string.tag_already_added_toast), false);
            }
        } else {

            mPost.getTagList().add(tag);
            mAddTagAdapter.checkList();

            // The tutorial is considered only when the list reaches exactly two tags. The helper
            // decides from stored preferences whether it is still due.
            if (mPost.getTagList().size() == 2) {
                if (TutorialHelper.isTutorialShouldBeShowed(getContext(), SharedPrefHelper.SP_TUTORIAL_WRITEPOST)) {
                    showTutorial();
                }
            }
        }
    }

    /**
     * Pending child transactions are flushed first. commitAllowingStateLoss lets the dialog be
     * added even after state has been saved, for example when this runs from onActivityResult.
     */
    private void showTutorial() {
        TutorialDialog tutorialDialog = TutorialDialog.newInstance(TutorialHelper.Tutorial_Type.WRITE_POST);
        getChildFragmentManager().executePendingTransactions();

        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(tutorialDialog, TutorialHelper.Tutorial_Type.WRITE_POST.getType());
        ft.commitAllowingStateLoss();
    }


    //check if tag already exist inside taglist (either built from hashtag tag, tagname contained inside,
    // or from linktag tagname and hashtag contained inside)
    private boolean checkIfTagExists(Tag newTag, List<Tag> tagList) {


        // Review and wiki tags count as the same kind as each other. They match when their names
        // are equal ignoring case and either both have no hashtag or both have equal hashtags,
        // compared case-sensitively. For example, review "Paris" and wiki "paris", both without
        // hashtags, match. Linktags follow the same rule but only against other linktags. Hashtag
        // tags match other hashtags by hashtag text, ignoring case. An empty list gives false.
        for (Tag tag : tagList) {

            //review, wiki tags, which can be used as linktags and not, so we have to check type, tag, and hashtag
            if (

                    (newTag.getType() == Tag.TagType.review || newTag.getType() == Tag.TagType.wiki)
                            && (

                    (tag.getType() == Tag.TagType.review || tag.getType() == Tag.TagType.wiki)
                            && tag.getTag().toLowerCase().equals(newTag.getTag().toLowerCase())
                            && tag.getHashtag() == null
                            && newTag.getHashtag() == null

                            ||

                            (tag.getType() == Tag.TagType.review || tag.getType() == Tag.TagType.wiki)
                                    && tag.getTag().toLowerCase().equals(newTag.getTag().toLowerCase())
                                    && tag.getHashtag() != null
                                    && newTag.getHashtag() != null
                                    && tag.getHashtag().equals(newTag.getHashtag())

                    )

                    ) {
                // Review or wiki duplicate found.
                return true;
            }


            //linktag - check by text from TAG and HASHTAG if it exist
            if (

                    newTag.getType() == Tag.TagType.linktag
                            && (

                    tag.getType() == Tag.TagType.linktag
                            && tag.getTag().toLowerCase().equals(newTag.getTag().toLowerCase())
                            && tag.getHashtag() == null
                            && newTag.getHashtag() == null

                            ||

                            tag.getType() == Tag.TagType.linktag
                                    && tag.getTag().toLowerCase().equals(newTag.getTag().toLowerCase())
                                    && tag.getHashtag() != null
                                    && newTag.getHashtag() != null
                                    && tag.getHashtag().equals(newTag.getHashtag())

                    )

                    ) {

                // Linktag duplicate found.
                return true;
            }

            //hashtag - just check by text if it exist
            if (newTag.getType() == Tag.TagType.hashtag
                    && tag.getType() == Tag.TagType.hashtag
                    && tag.getHashtag().toLowerCase().equals(newTag.getHashtag().toLowerCase())
                    ) {
                // Hashtag duplicate found.
                return true;
            }

        }
        // No entry matched under any of the three rules.
        return false;

    }

    /**
     * Case-insensitive username match against the people already tagged.
     */
    private boolean checkIfPersonExists(Viner newFollower) {
        for (Viner follower : mPost.getTaggedPeopleList()) {
            if (follower.getUsername().toLowerCase().equals(newFollower.getUsername().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The adapters show the post's live lists, so changing a list only needs a notify or checkList
     * on the adapter, not a new adapter.
     */
    private void setRecyclers() {
        mAddTagAdapter = AddItemListAdapter.CreateAddTagAdapter(mPost.getTagList(), getContext(), mPresenter.getAddTagClickCallback());
        mTagPeopleAdapter = AddItemListAdapter.CreateTagPeopleAdapter(mPost.getTaggedPeopleList(), getContext(), mPresenter.getTaggedPeopleClickCallback());

        RecyclerView.LayoutManager mAddTagLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        mAddTagsRecycler.setLayoutManager(mAddTagLayoutManager);
        mAddTagsRecycler.setAdapter(mAddTagAdapter);
        mAddTagsRecycler.invalidate();

        RecyclerView.LayoutManager mTagPeopleLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        mTagPeopleRecycler.setLayoutManager(mTagPeopleLayoutManager);
        mTagPeopleRecycler.setAdapter(mTagPeopleAdapter);
        mTagPeopleRecycler.invalidate();

    }

    /**
     * Saves the two bundle values. updatePost also republishes the latest text so the model is
     * current before the state is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ANONYMOUS_RESPONSE_BUNDLE, mAnonymounsResponse);
        outState.putBoolean(IS_EXTRA_EXPANDED_BUNDLE, isExtraExpanded);

        updatePost();
    }


    /**
     * This runs on every view creation, with a null bundle the first time, so fillViews always
     * copies the model into the fresh views.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mAnonymounsResponse = savedInstanceState.getString(ANONYMOUS_RESPONSE_BUNDLE, null);
            isExtraExpanded = savedInstanceState.getBoolean(IS_EXTRA_EXPANDED_BUNDLE, false);
        }

        fillViews();
        // An enter-link dialog still showing from before the rebuild gets this fragment's callback
        // and the URI pattern attached again.
        EnterLinkDialog dialog = (EnterLinkDialog) getChildFragmentManager().findFragmentByTag("enter_link_dialog");
        if (dialog != null) {
            dialog.setCallback(mDialogCallback);
            dialog.setPattern(InputTypeSV.URI);
        }
        // Only the arrow is turned back to its expanded angle here. The ExpandableLayout itself is
        // not toggled in this method.
        if(isExtraExpanded){
            createRotateAnimator(mExtraIV,0,180).start();
        }
    }

    /**
     * The caption setText fires the caption watcher, which publishes the model through updatePost.
     */
    private void fillViews() {
        updateMedia();
        mCaptionET.setText(mPost.getPostContent());
        mWriteMoreET.setText(mPost.getPostExtraContent());
        updatePrivacy();
        updateShare();
    }

    /**
     * Three outcomes are possible. An anonymous post with no cached message shows a waiting text
     * and starts a check. An anonymous post with a cached message resends that message. A public
     * post sends an empty message. The icon and text colour follow the flag.
     */
    private void updatePrivacy() {

        if (mPost.isAnonymous()) {

            if (mAnonymounsResponse == null) {
                EventBus.getDefault().post(new SendAnonymousCheckEvent(getString(R.string.write_post_wait_for_response)));
                mPresenter.checkAnonymous();

            } else {
                EventBus.getDefault().post(new SendAnonymousCheckEvent(mAnonymounsResponse));
            }


            mPrivacyImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_ano_selected));
            mPrivacyText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextAccent));
        } else {

            mPrivacyImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_ano1));
            mPrivacyText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            EventBus.getDefault().post(new SendAnonymousCheckEvent(""));
        }


    }

    /**
     * Only the icon and text colour change. The flag itself is read when the channel or category
     * result triggers sending.
     */
    private void updateShare() {
        if (mPost.isShareOnFacebook()) {
            mShareImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fb2));
            mShareText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextAccent));
        } else {
            mShareImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fb1));
            mShareText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    /**
     * If both the media path and the URL are set, the image branch wins and no crawl is started.
     */
    private void updateMedia() {
        if (mPost.getMediaPath() == null && mPost.getUrlPath() == null) {
            // no media
            mChooseMediaMainLayout.setVisibility(View.VISIBLE);
            mDeleteMediaMainLayout.setVisibility(View.GONE);
            mPreviewContainer.setVisibility(View.GONE);
            mImagePreviewContainer.setVisibility(View.GONE);
            mImagePreview.setImageBitmap(null);

        } else {
            mChooseMediaMainLayout.setVisibility(View.GONE);
            mDeleteMediaMainLayout.setVisibility(View.VISIBLE);


            if (mPost.getMediaPath() != null) {
                //image selected
                mDeleteMediaTV.setText(getString(R.string.photo_has_been_saved));
                mImagePreviewContainer.setVisibility(View.VISIBLE);
                mPreviewContainer.setVisibility(View.GONE);

                File imgFile = new File(mPost.getMediaPath().substring("file://".length()));
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    mImagePreview.setImageBitmap(myBitmap);
                }
            } else {
                //link selected
                mDeleteMediaTV.setText(getString(R.string.link_has_been_saved));
                // Starts the crawl. The result arrives later through onPre and onPos.
                mTextCrawler.makePreview(this, mPost.getUrlPath());
                mImagePreviewContainer.setVisibility(View.GONE);
                mPreviewContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * When the host is not a WriteEditPostActivity, mPost is left as it was.
     */
    private void getPost() {
        if (getActivity() instanceof WriteEditPostActivity) {
            mPost = ((WriteEditPostActivity) getActivity()).getPost();
        }
    }

    /**
     * Only the first image of the crawled page is shown, and only while a context is available.
     */
    private void fillWithData(SourceContent sourceContent) {
        mLinkTitle.setText(sourceContent.getTitle());
        mLinkCanonicalUrl.setText(sourceContent.getCannonicalUrl());

        if (sourceContent.getImages().size() > 0 && getContext() != null) {
            GlideHelper.setImage(getContext(), mLinkImage, sourceContent.getImages().get(0));
        }
    }

    //region crawler callback
    @Override
    public void onPre() {
        // Shows the preview container with a progress view and hides the card content until the
        // crawl finishes.
        if (mPreviewContainer.getVisibility() == View.GONE) {
            mPreviewContainer.setVisibility(View.VISIBLE);
        }

        if (mMainCellContent.getVisibility() == View.VISIBLE) {
            mMainCellContent.setVisibility(View.GONE);
        }

        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * A crawl counts as a broken link when the library reports null or the final URL is empty. In
     * that case the URL is cleared and the layout goes back to media choice. Otherwise the card is
     * filled, and the content goes to the presenter's link check.
     */
    @Override
    public void onPos(SourceContent sourceContent, boolean isNull) {

        mProgressView.setVisibility(View.GONE);
        if (isNull || (sourceContent != null && sourceContent.getFinalUrl().equals(""))) {
            //returned null, which means link is broken
            mPreviewContainer.setVisibility(View.GONE);
            mPost.setUrlPath(null);
            updateMedia();
            showTextMessage(getString(R.string.link_doesnt_exist), false);
        } else {
            mMainCellContent.setVisibility(View.VISIBLE);
            fillWithData(sourceContent);
            if (sourceContent != null) {
                mPresenter.checkLink(sourceContent);
            }
        }
    }




    //endregion


    //region WriteWiewContract

    @Override
    public void addLinktags(List<Tag> tags) {
        // The 5-tag cap is checked before each add. Starting from 4 tags with 3 link tags, only
        // the first link tag is added. Every non-hashtag link tag still goes into the recent list,
        // without duplicates and regardless of the cap.
        for (Tag linktag : tags) {

            if (mPost.getTagList().size() < 5) {
                addTagToList(linktag);
            }
            if (linktag.getType() != Tag.TagType.hashtag) {

                if (!checkIfTagExists(new Tag(linktag), mPost.getRecentTagsList())) {
                    //this is not existing link tag, so we consider it a recent tag and add to recent tag
                    mPost.getRecentTagsList().add(new Tag(linktag));
                }
            }
        }
    }

    @Override
    public boolean isActivityDestroyed() {
        // The view counts as destroyed whenever the fragment is detached from its activity.
        return getActivity() == null;
    }

    @Override
    public void removeItemFromAddTag(int position) {
        // The recent list is walked backwards, so a removal does not shift entries still to be
        // checked. Each entry is wrapped in a one-element sublist to reuse the duplicate rules,
        // and every matching recent copy is removed.
        if (SafeNull.isAttached(this)) {
            Tag removedTag = SafeNull.get(mPost.getTagList(), position);
            SafeNull.remove(mPost.getTagList(), position);
            // The recent list is not aligned with the tag list, so the removed tag's own recent
            // copy is looked up rather than the entry at the same position.
            for (int i = mPost.getRecentTagsList().size() - 1; removedTag != null && i >= 0; i--) {
                if (checkIfTagExists(removedTag, mPost.getRecentTagsList().subList(i, i + 1))) {
                    mPost.getRecentTagsList().remove(i);
                }
            }
        }
    }

    @Override
    public void removeItemFromTagPeople(int position) {
        // An out-of-range position is ignored. The people adapter is not notified here.
        if (position < mPost.getTaggedPeopleList().size()) {
            mPost.getTaggedPeopleList().remove(position);
        }
    }

    @Override
    public void tagSelected(int position, boolean isMain) {
        // Both arguments are ignored, and only a toast confirms the change.
        showTextMessage(getString(R.string.main_tag_changed_toast), false);

    }


    @Override
    public void addTag() {
        // Passes the recent tags to the tag picker. The cast assumes the post's list is an
        // ArrayList of parcelable tags.
        Intent intent = new Intent(getActivity(), AddTagActivity.class);
        intent.putParcelableArrayListExtra("RecentTagsArray", (ArrayList) mPost.getRecentTagsList());
        startActivityForResult(intent, AddTagActivity.ADD_TAG_REQUEST_CODE);
    }

    @Override
    public void tagPeople() {
        Intent intent = new Intent(getActivity(), TagPeopleActivity.class);
        startActivityForResult(intent, TagPeopleActivity.TAG_PEOPLE_REQUEST_CODE);
    }

    /**
     * Copies both text fields into the model and broadcasts the model so other listeners see the
     * current draft.
     */
    public void updatePost() {
        mPost.setPostContent(String.valueOf(mCaptionET.getText()));
        mPost.setPostExtraContent(String.valueOf(mWriteMoreET.getText()));
        EventBus.getDefault().post(new UpdatePostModelEvent(mPost));
    }


    //endregion

    //region onClicked
    @OnClick(R.id.privacy_img)
    public void onPrivacyClicked() {
        if (!mPost.isAnonymous()) {
            ToastMessageHelper.showShortToast(getContext(), R.string.anonymous_button_clicked_message);
        }
        mPost.setAnonymous(!mPost.isAnonymous());
        updatePrivacy();
    }

    @OnClick(R.id.share_img)
    public void onShareClicked() {

        // Toggles the Facebook share flag and refreshes its icon.
        mPost.setShareOnFacebook(!mPost.isShareOnFacebook());
        updateShare();
    }

    @OnClick(R.id.upload_media_img)
    public void onUploadMediaClicked() {

        // Marks write-post as the parent for the photo flow. The chosen image comes back through
        // the camera or gallery request codes in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putInt(BaseCropPhotoActivity.BUNDLE_PARENT_ACTIVITY_KEY, BaseCropPhotoActivity.BUNDLE_PARENT_ACTIVITY_WRITE_POST);

        GalleryDialogFragment dialog = GalleryDialogFragment.newInstance(


                bundle,
                getString(R.string.choose_image_label),
                getString(R.string.camera_btn),
                getString(R.string.gallery_btn),
                false,
                CropRectanglePhotoActivity.class.getName()


        );

        dialog.show(getChildFragmentManager(), "gallery_dialog");
    }

    @OnClick(R.id.upload_link_img)
    public void onUploadUrlClicked() {
        // The "enter_link_dialog" tag is what onViewStateRestored uses to find this dialog again
        // after a rebuild.
        EnterLinkDialog enterLinkDialog = EnterLinkDialog.newInstance(new Bundle(),
                getString(R.string.enter_link),
                getString(R.string.confirm),
                "Enter URL",
                400,
                true);
        enterLinkDialog.setPattern(InputTypeSV.URI);
        enterLinkDialog.setCallback(mDialogCallback);
        enterLinkDialog.show(getChildFragmentManager(), "enter_link_dialog");
    }

    @OnClick(R.id.delete_media_main_layout)
    public void onDeleteMediaClicked() {

        // Removing a link also removes every linktag from both the tag list and the recent list,
        // since they came from the crawled page. newList is reused for the second pass after being
        // cleared.
        if (mPost.getUrlPath() != null) {
            //it was link that is being deleted
            List<Tag> newList = new ArrayList<>();

            for (Tag t : mPost.getTagList()) {
                if (t.getType() != Tag.TagType.linktag) {
                    newList.add(t);
                }

            }
            mPost.getTagList().clear();
            mPost.getTagList().addAll(newList);
            mAddTagAdapter.notifyDataSetChanged();
            mAddTagAdapter.checkList();

            newList.clear();
            for (Tag t : mPost.getRecentTagsList()) {
                if (t.getType() != Tag.TagType.linktag) {
                    newList.add(t);
                }
            }
            mPost.getRecentTagsList().clear();
            mPost.getRecentTagsList().addAll(newList);


        }

        // Both media fields are cleared in every case, and temporary image files are deleted after
        // the layout resets.
        mPost.setMediaPath(null);
        mPost.setUrlPath(null);
        updateMedia();
        TemporaryImageRemover.removeTemporaryImageFiles();
    }

    //endregion

    //region WriteEditBaseContract
    @Override
    public void showMessage(int id, boolean isItLongMessage) {
        // Resolves the string resource and shows it through the shared toast helper.
        ToastMessageHelper.showToast(getActivity(), getString(id), isItLongMessage);
    }

    @Override
    public void showTextMessage(String message, boolean isItLongMessage) {
        ToastMessageHelper.showToast(getActivity(), message, isItLongMessage);

    }

    @Override
    public void finishActivity(String message) {
        // The toast is shown before finishing, and finishing is skipped when detached.
        showTextMessage(message, false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Forwards to the host activity, which this cast assumes is a WriteEditPostActivity.
     */
    @Override
    public void enableNextButton(boolean isEnabled) {
        ((WriteEditPostActivity) getActivity()).enableNextButton(isEnabled);
    }

    //endregion

    @Override
    public void onAnonymousResponse(AnonymousResponse response) {
        // With no results, a default message is shown but not cached, so a later updatePrivacy
        // will check again. Otherwise the first result's message is cached and broadcast.
        if (response.getResults() == null) {
            EventBus.getDefault().post(new SendAnonymousCheckEvent(getContext().getString(R.string.anonymous_post_default_message)));
        } else {
            mAnonymounsResponse = response.getResults().get(0).getMessage();
            EventBus.getDefault().post(new SendAnonymousCheckEvent(response.getResults().get(0).getMessage()));
        }
    }

    /**
     * Tooltip anchored below the tag list.
     */
    @OnClick(R.id.help_add_tag)
    public void addTagHelpClicked() {
        Tooltip finalTooltip = TooltipHelper.createToolTipDialogBoxCounter(mAddTagsRecycler, R.string.add_tag_hint, Gravity.BOTTOM, getContext());
        finalTooltip.show();
    }

    /**
     * Tooltip anchored below the tag-people label.
     */
    @OnClick(R.id.help_tag_people)
    public void tagPeopleHelpClicked() {
        Tooltip finalTooltip = TooltipHelper.createToolTipDialogBoxCounter(mTagPeopleTV, R.string.tag_people_hint, Gravity.BOTTOM, getContext());
        finalTooltip.show();
    }

    @OnClick({R.id.drop_down_layout, R.id.drop_down_icon_view})
    void onDropDownIconClicked() {
        // The flag flips before animating, so expandExtraLayout reads the new state.
        isExtraExpanded = !isExtraExpanded;
        expandExtraLayout();
    }

    private void expandExtraLayout() {
        // The layout toggles its own state, and the arrow turns from 0 to 180 degrees when opening
        // or from 180 to 0 when closing.
        mExtraLayout.toggle();
        float startAngle, endAngle;
        if (!isExtraExpanded) {
            startAngle = 180;
            endAngle = 0;
        } else {
            startAngle = 0;
            endAngle = 180;
        }
        createRotateAnimator(mExtraIV, startAngle, endAngle).start();
    }

    /**
     * Returns an unstarted 300 ms rotation animation, and the caller starts it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        return animator;
    }



}

/*
 * Connects a fragment to the views of its post form. The constructor looks up each view by
 * resource id inside source and assigns it to a fragment field; for a view that is both a field
 * and a click target it finds the view once, casts it for the field and attaches a listener that
 * calls the fragment's method. Nine views get listeners, each also held in a private field here so
 * unbind can detach it. unbind nulls the fragment's fields, then removes the listeners, then drops
 * target.
 */
package com.valridor.ui.write_edit_post.write_post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;
import com.facebook.drawee.view.SimpleDraweeView;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds WritePostFragment's inputs, counters, media and link preview views, the tag and people
 * lists and its click targets. The drop-down row and its arrow both call onDropDownIconClicked.
 * unbind clears them all and may run only once.
 */
public class WritePostFragment_ViewBinding<T extends WritePostFragment> implements Unbinder {
  protected T target;

  /**
   * Views that carry a click listener, kept only so unbind can remove it; some are also stored in
   * fragment fields, others are not.
   */
  private View viewShareImg;

  private View viewPrivacyImg;

  private View viewDeleteMediaMainLayout;

  private View viewDropDownIconView;

  private View viewUploadMediaImg;

  private View viewUploadLinkImg;

  private View viewHelpAddTag;

  private View viewHelpTagPeople;

  private View viewDropDownLayout;

  /**
   * Target is final because every click listener captures it. Each lookup throws when the id is
   * absent from source or the view has another class, quoting the given description.
   */
  @UiThread
  public WritePostFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCaptionET = Utils.findRequiredViewAsType(source, R.id.caption_et, "field 'mCaptionET'", TextInputEditText.class);
    target.mCaptionCounterTV = Utils.findRequiredViewAsType(source, R.id.caption_counter_tv, "field 'mCaptionCounterTV'", TextView.class);
    target.mWriteMoreET = Utils.findRequiredViewAsType(source, R.id.write_more_et, "field 'mWriteMoreET'", TextInputEditText.class);
    target.mWriteMoreCounterTV = Utils.findRequiredViewAsType(source, R.id.write_more_counter_tv, "field 'mWriteMoreCounterTV'", TextView.class);
    target.mDeleteMediaTV = Utils.findRequiredViewAsType(source, R.id.delete_media_text, "field 'mDeleteMediaTV'", TextView.class);
    // The description names both the field and the method so a missing share_img reports both
    // uses; castView then checks the same view is an ImageView before it becomes mShareImg.
    view = Utils.findRequiredView(source, R.id.share_img, "field 'mShareImg' and method 'onShareClicked'");
    target.mShareImg = Utils.castView(view, R.id.share_img, "field 'mShareImg'", ImageView.class);
    viewShareImg = view;
    // The debouncing listener ignores a click arriving before its reset, so a double tap calls
    // onShareClicked once; because that reset is shared by every such listener, a tap on another
    // target in the same window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'mShareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_img, "field 'mPrivacyImg' and method 'onPrivacyClicked'");
    target.mPrivacyImg = Utils.castView(view, R.id.privacy_img, "field 'mPrivacyImg'", ImageView.class);
    viewPrivacyImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
    target.mPrivacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'mPrivacyText'", TextView.class);
    // The whole delete-media row is the click target, so a tap anywhere in that RelativeLayout
    // calls onDeleteMediaClicked.
    view = Utils.findRequiredView(source, R.id.delete_media_main_layout, "field 'mDeleteMediaMainLayout' and method 'onDeleteMediaClicked'");
    target.mDeleteMediaMainLayout = Utils.castView(view, R.id.delete_media_main_layout, "field 'mDeleteMediaMainLayout'", RelativeLayout.class);
    viewDeleteMediaMainLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteMediaClicked();
      }
    });
    // mPreviewContainer, mProgressView and mImagePreviewContainer are stored as plain View, so
    // only their presence is checked, not their class.
    target.mPreviewContainer = Utils.findRequiredView(source, R.id.preview_container, "field 'mPreviewContainer'");
    target.mMainCellContent = Utils.findRequiredViewAsType(source, R.id.main_cell_content, "field 'mMainCellContent'", LinearLayout.class);
    target.mLinkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'mLinkTitle'", TextView.class);
    target.mLinkCanonicalUrl = Utils.findRequiredViewAsType(source, R.id.link_canonical_url, "field 'mLinkCanonicalUrl'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress_view, "field 'mProgressView'");
    // mLinkImage must be a Fresco SimpleDraweeView, not a plain ImageView, or the class check
    // throws.
    target.mLinkImage = Utils.findRequiredViewAsType(source, R.id.link_image, "field 'mLinkImage'", SimpleDraweeView.class);
    target.mChooseMediaMainLayout = Utils.findRequiredViewAsType(source, R.id.choose_media_main_layout, "field 'mChooseMediaMainLayout'", LinearLayout.class);
    target.mAddTagTV = Utils.findRequiredViewAsType(source, R.id.add_tag_text, "field 'mAddTagTV'", TextView.class);
    target.mTagPeopleTV = Utils.findRequiredViewAsType(source, R.id.tag_people_text, "field 'mTagPeopleTV'", TextView.class);
    target.mTagPeopleRecycler = Utils.findRequiredViewAsType(source, R.id.tag_people_recycler, "field 'mTagPeopleRecycler'", RecyclerView.class);
    target.mAddTagsRecycler = Utils.findRequiredViewAsType(source, R.id.add_tag_recycler, "field 'mAddTagsRecycler'", RecyclerView.class);
    target.mImagePreviewContainer = Utils.findRequiredView(source, R.id.image_preview_container, "field 'mImagePreviewContainer'");
    target.mImagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'mImagePreview'", ImageView.class);
    // The drop-down arrow is stored as mExtraIV and also gets its own listener; drop_down_layout
    // below calls the same onDropDownIconClicked, so either view triggers the same fragment
    // method.
    view = Utils.findRequiredView(source, R.id.drop_down_icon_view, "field 'mExtraIV' and method 'onDropDownIconClicked'");
    target.mExtraIV = Utils.castView(view, R.id.drop_down_icon_view, "field 'mExtraIV'", ImageView.class);
    viewDropDownIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownIconClicked();
      }
    });
    // mExtraLayout comes from the ExpandableLayout library and is bound by id only; no click
    // handler is attached to it.
    target.mExtraLayout = Utils.findRequiredViewAsType(source, R.id.extraExpandableLayout, "field 'mExtraLayout'", ExpandableLayout.class);
    // upload_media_img, upload_link_img and the two help icons have no field in the fragment, so
    // only the listener binds them and only this binder holds them.
    view = Utils.findRequiredView(source, R.id.upload_media_img, "method 'onUploadMediaClicked'");
    viewUploadMediaImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadMediaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_link_img, "method 'onUploadUrlClicked'");
    viewUploadLinkImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadUrlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_add_tag, "method 'addTagHelpClicked'");
    viewHelpAddTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTagHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_tag_people, "method 'tagPeopleHelpClicked'");
    viewHelpTagPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagPeopleHelpClicked();
      }
    });
    // drop_down_layout has no fragment field and is held only for unbind; its click runs the same
    // method as the arrow's.
    view = Utils.findRequiredView(source, R.id.drop_down_layout, "method 'onDropDownIconClicked'");
    viewDropDownLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a second call throws before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the fragment must not read these
    // views after unbind; a field bound above needs a matching null here.
    target.mCaptionET = null;
    target.mCaptionCounterTV = null;
    target.mWriteMoreET = null;
    target.mWriteMoreCounterTV = null;
    target.mDeleteMediaTV = null;
    target.mShareImg = null;
    target.mShareText = null;
    target.mPrivacyImg = null;
    target.mPrivacyText = null;
    target.mDeleteMediaMainLayout = null;
    target.mPreviewContainer = null;
    target.mMainCellContent = null;
    target.mLinkTitle = null;
    target.mLinkCanonicalUrl = null;
    target.mProgressView = null;
    target.mLinkImage = null;
    target.mChooseMediaMainLayout = null;
    target.mAddTagTV = null;
    target.mTagPeopleTV = null;
    target.mTagPeopleRecycler = null;
    target.mAddTagsRecycler = null;
    target.mImagePreviewContainer = null;
    target.mImagePreview = null;
    target.mExtraIV = null;
    target.mExtraLayout = null;

    // Removing each listener means a click after unbind no longer reaches the fragment, whose view
    // fields are now null; the held views are then nulled so this binder keeps none of them.
    viewShareImg.setOnClickListener(null);
    viewShareImg = null;
    viewPrivacyImg.setOnClickListener(null);
    viewPrivacyImg = null;
    viewDeleteMediaMainLayout.setOnClickListener(null);
    viewDeleteMediaMainLayout = null;
    viewDropDownIconView.setOnClickListener(null);
    viewDropDownIconView = null;
    viewUploadMediaImg.setOnClickListener(null);
    viewUploadMediaImg = null;
    viewUploadLinkImg.setOnClickListener(null);
    viewUploadLinkImg = null;
    viewHelpAddTag.setOnClickListener(null);
    viewHelpAddTag = null;
    viewHelpTagPeople.setOnClickListener(null);
    viewHelpTagPeople = null;
    viewDropDownLayout.setOnClickListener(null);
    viewDropDownLayout = null;

    this.target = null;
  }
}

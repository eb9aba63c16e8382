/*
 * Binds every view field of a PostsViewHolder to its view in a row layout, and clears them again
 * on unbind. The constructor looks up each field's id in the source view and writes the result
 * straight into the holder. unbind() nulls the same fields and then drops the holder, so it can
 * run only once per binding. A field whose id is missing from the layout, or has a different view
 * type, makes the constructor fail, and the error names that field.
 */
package com.valridor.ui.home.search.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostsSearchResultsAdapter$PostsViewHolder_ViewBinding<T extends PostsSearchResultsAdapter.PostsViewHolder> implements Unbinder {
	/**
	 * Set by the constructor and set to null by unbind(); a null value marks bindings that are
	 * already cleared.
	 */
	protected T target;

	@UiThread
	public PostsSearchResultsAdapter$PostsViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each quoted field name is used only in the error raised when this id is absent from
		// source or is not of the requested class.
		target.mCategoryNameTV = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mCategoryNameTV'", TextView.class);
		target.mCategoryFollowIV = Utils.findRequiredViewAsType(source, R.id.iv_category_follow, "field 'mCategoryFollowIV'", ImageView.class);
		target.mCategoryContainerLL = Utils.findRequiredViewAsType(source, R.id.ll_category_container, "field 'mCategoryContainerLL'", LinearLayout.class);
		// The avatar_container id must resolve to a CircleImageView, because the holder's field
		// has that type.
		target.mAuthorPictureIV = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'mAuthorPictureIV'", CircleImageView.class);
		target.mAuthorNameTV = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'mAuthorNameTV'", TextView.class);
		target.mAuthorUsernameTV = Utils.findRequiredViewAsType(source, R.id.author_username, "field 'mAuthorUsernameTV'", TextView.class);
		target.mTagNameTV = Utils.findRequiredViewAsType(source, R.id.first_tag_name, "field 'mTagNameTV'", TextView.class);
		target.mTagFollowIV = Utils.findRequiredViewAsType(source, R.id.first_tag_follow_button, "field 'mTagFollowIV'", ImageView.class);
		target.mPostShareIV = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'mPostShareIV'", ImageView.class);
		target.mPostMoreIV = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mPostMoreIV'", ImageView.class);
		// Plain View fields use findRequiredView, which does no type check or cast.
		target.mDropdownAnchorV = Utils.findRequiredView(source, R.id.drop_down_anchor_view, "field 'mDropdownAnchorV'");
		target.mRatingRB = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingRB'", RatingBar.class);
		target.mPostDescriptionTV = Utils.findRequiredViewAsType(source, R.id.tv_post_description, "field 'mPostDescriptionTV'", TextView.class);
		target.mTagContainerLL = Utils.findRequiredViewAsType(source, R.id.primarytag_header_container, "field 'mTagContainerLL'", LinearLayout.class);
		target.mPostContainerLL = Utils.findRequiredViewAsType(source, R.id.ll_post_item_container, "field 'mPostContainerLL'", LinearLayout.class);
		target.mItemDividerV = Utils.findRequiredView(source, R.id.v_item_divider, "field 'mItemDividerV'");
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind() on the same binding lands here, because the first call set target to
		// null at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mCategoryNameTV = null;
		target.mCategoryFollowIV = null;
		target.mCategoryContainerLL = null;
		target.mAuthorPictureIV = null;
		target.mAuthorNameTV = null;
		target.mAuthorUsernameTV = null;
		target.mTagNameTV = null;
		target.mTagFollowIV = null;
		target.mPostShareIV = null;
		target.mPostMoreIV = null;
		target.mDropdownAnchorV = null;
		target.mRatingRB = null;
		target.mPostDescriptionTV = null;
		target.mTagContainerLL = null;
		target.mPostContainerLL = null;
		target.mItemDividerV = null;

		// Cleared only after the fields, so the holder object is still reachable while its
		// references are being dropped.
		this.target = null;
	}
}

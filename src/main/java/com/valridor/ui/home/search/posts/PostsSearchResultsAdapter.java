/*
 * Shows post search results in a RecyclerView as one row per post plus a trailing footer row, and
 * handles every tap inside a post row. onBindViewHolder fills rows from mPostsList, while
 * PostsViewHolder.onClick routes taps to navigation, sharing, a popup menu and follow requests
 * sent through PostInteractor. When a request succeeds, the Post model objects in the list are
 * changed, a RefreshFollowEvent is posted on the bus where follows change, and all rows are
 * redrawn. mPostsList, mToken, mLastClickedPosition and the dialog fields are shared by every
 * holder. A menu choice must set mLastClickedPosition before the confirm dialog's callback reads
 * it.
 */
package com.valridor.ui.home.search.posts;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.eventbus.ReloadEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Post;
import com.valridor.model.Tag;
import com.valridor.ui.common.FooterViewHolder;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.posts.MoreFeedActionsPickerAdapter;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.ReportDialogCallback;
import com.valridor.ui.dialogs.ReportDialogFragment;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.my_profile.block_list.BlockListContract;
import com.valridor.ui.my_profile.block_list.BlockListInteractor;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.my_vine.ReportInteractor;
import com.valridor.ui.posts.PostContract;
import com.valridor.ui.posts.PostInteractor;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PostsSearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String TAG = PostsSearchResultsAdapter.class.getSimpleName();

	/**
	 * Any position other than mPostsList.size() gets this type; the footer appears only at that
	 * single position.
	 */
	public static final int POSTS_ROW_VIEW_TYPE = 0;
	public static final int FOOTER_VIEW_TYPE = 1;

	/**
	 * The caller's own list is held, not copied, so deleting a post or changing a follow here also
	 * changes the caller's list.
	 */
	@NonNull
	private List<Post> mPostsList;
	@NonNull
	private Context mContext;
	/**
	 * Read from shared preferences once, in the constructor; a token saved later is not seen by
	 * this adapter.
	 */
	private String mToken;
	private PostInteractor mPostInteractor;
	private BlockListContract.Interactor mBlockInteractor;
	private ReasonsInteractor mReasonsInteractor;
	private ConfirmDialogFragment mConfirmDialogFragment;
	/**
	 * Written by onMoreClickedOptionSelected and read by onConfirmClicked to find the post whose
	 * author is blocked or unblocked.
	 */
	private int mLastClickedPosition;
	/**
	 * Passed to the footer on every bind; it only ever goes from false to true.
	 */
	private boolean mAllFeedsHasBeenLoaded = false;
	private ReportDialogFragment mReportDialogFragment;
	private ReportInteractor mReportInteractor;


	public PostsSearchResultsAdapter(@NonNull Context context, @NonNull List<Post> postsList) {
		// Guava's checkNotNull throws NullPointerException for a null argument and otherwise
		// returns the same reference.
		mContext = Preconditions.checkNotNull(context);
		mPostsList = Preconditions.checkNotNull(postsList);
		mPostInteractor = new PostInteractor();
		mReasonsInteractor = new ReasonsInteractor();
		mReportInteractor = new ReportInteractor();
		mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
		mBlockInteractor = new BlockListInteractor();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View cellView;
		RecyclerView.ViewHolder holder;
		final LayoutInflater inflater = LayoutInflater.from(mContext);

		// Any view type other than the footer's, including unknown values, inflates a post row.
		switch (viewType) {
			case FOOTER_VIEW_TYPE:
				cellView = inflater.inflate(R.layout.list_item_footer_view, parent, false);
				holder = new FooterViewHolder(cellView);
				break;
			case POSTS_ROW_VIEW_TYPE:
			default:
				cellView = inflater.inflate(R.layout.list_item_posts_search, parent, false);
				holder = new PostsViewHolder(cellView);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case POSTS_ROW_VIEW_TYPE:
				// A null list entry skips binding, so the recycled holder keeps whatever it showed
				// before.
				if (mPostsList.get(position) != null) {
					bindPosts((PostsViewHolder) viewHolder, position);
				}
				break;
			case FOOTER_VIEW_TYPE:
				((FooterViewHolder) viewHolder).bind(mAllFeedsHasBeenLoaded, mContext.getString(R.string.no_more_posts));
				break;
		}
	}

	/**
	 * Holders are recycled, so each branch sets visibility both ways. With a null category the
	 * category views are cleared. getAuthor() must be
	 * non-null even for anonymous posts, because the share check below reads it.
	 */
	private void bindPosts(PostsViewHolder viewHolder, int position) {
		final Post p = mPostsList.get(position);
		if (p.getCategory() != null) {
			viewHolder.mCategoryNameTV.setText(p.getCategory().getCategory());
			viewHolder.mCategoryFollowIV.setSelected(p.getCategory().getIsFollowed());
		} else {
			viewHolder.mCategoryNameTV.setText("");
			viewHolder.mCategoryFollowIV.setSelected(false);
		}
		if (p.isAnonymous() == false) {
			viewHolder.mAuthorNameTV.setText(p.getAuthor().getFirstName() + " " + p.getAuthor().getSurname());
			viewHolder.mAuthorUsernameTV.setText(String.format("@%s", p.getAuthor().getUsername()));
			GlideHelper.setProfileImage(mContext, viewHolder.mAuthorPictureIV, p.getAuthor().getProfileImage());
		} else {
			// Anonymous posts show fixed strings and a bundled avatar instead of the author's
			// data.
			viewHolder.mAuthorNameTV.setText(R.string.anonymous);
			viewHolder.mAuthorUsernameTV.setText(R.string.anonymous_with_placeholder);
			// The drawable is decoded into a new Bitmap each time an anonymous row is bound.
			viewHolder.mAuthorPictureIV.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_ano_avatar));
		}
		// The share button is hidden when areYouBlocked() is true for the author and shown again
		// otherwise.
		if (p.getAuthor().areYouBlocked()) {
			viewHolder.mPostShareIV.setVisibility(View.GONE);
		} else {
			viewHolder.mPostShareIV.setVisibility(View.VISIBLE);
		}
		if (p.getTag() != null) {
			viewHolder.mTagNameTV.setVisibility(View.VISIBLE);
			viewHolder.mTagFollowIV.setVisibility(View.VISIBLE);
			viewHolder.mTagNameTV.setText(p.getTag().getFormattedTag(mContext, true));
			viewHolder.mTagFollowIV.setSelected(p.getTag().getFollowed());
			// A score of 0 hides the bar; for example, a recycled holder that last showed 3 stars
			// must not keep them for a post scored 0.
			if (p.getTag() != null && p.getTag().getAuthorScore() != 0) {
				viewHolder.mRatingRB.setVisibility(View.VISIBLE);
				viewHolder.mRatingRB.setRating(p.getTag().getAuthorScore());
			} else {
				viewHolder.mRatingRB.setVisibility(View.GONE);
			}
		} else {
			// Without a tag, the tag name, follow icon and rating all become GONE.
			viewHolder.mTagNameTV.setVisibility(View.GONE);
			viewHolder.mTagFollowIV.setVisibility(View.GONE);
			viewHolder.mRatingRB.setVisibility(View.GONE);
		}
		viewHolder.mPostDescriptionTV.setText(p.getDescription());

	}


	@Override
	public int getItemCount() {
		// The extra 1 is the footer, so an empty list still yields one item, the footer at
		// position 0.
		return mPostsList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 posts, positions 0 to 2 are post rows and position 3 is the footer.
		return (position == mPostsList.size()) ? FOOTER_VIEW_TYPE : POSTS_ROW_VIEW_TYPE;
	}

	public void setAllFeedsHasBeenLoaded() {
		mAllFeedsHasBeenLoaded = true;
	}

	/**
	 * The helper updates the follow flag on matching items in mPostsList; every row is then
	 * redrawn, because any number of posts can share that category or tag.
	 */
	public void refreshFollows(ViewType.PageViewType pageViewType, int id, Boolean isFollowed) {
		ViewTypeHelper.refreshSearchPostslistFollow(mPostsList, pageViewType, id, isFollowed);
		notifyDataSetChanged();
	}

	/**
	 * Non-static inner class, so its listeners read the adapter's list, token and interactors
	 * directly.
	 */
	class PostsViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener,
			ReportDialogCallback, ConfirmDialogCallback {

		@BindView(R.id.avatar_container)
		CircleImageView mAuthorPictureIV;
		@BindView(R.id.author_name)
		TextView mAuthorNameTV;
		@BindView(R.id.author_username)
		TextView mAuthorUsernameTV;
		@BindView(R.id.share_button)
		ImageView mPostShareIV;
		@BindView(R.id.more_button)
		ImageView mPostMoreIV;
		@BindView(R.id.drop_down_anchor_view)
		View mDropdownAnchorV;
		@BindView(R.id.tv_post_description)
		TextView mPostDescriptionTV;
		@BindView(R.id.primarytag_header_container)
		LinearLayout mTagContainerLL;
		@BindView(R.id.ll_post_item_container)
		LinearLayout mPostContainerLL;
		@BindView(R.id.ll_category_container)
		LinearLayout mCategoryContainerLL;
		@BindView(R.id.first_tag_name)
		TextView mTagNameTV;
		@BindView(R.id.first_tag_follow_button)
		ImageView mTagFollowIV;
		@BindView(R.id.v_item_divider)
		View mItemDividerV;
		@BindView(R.id.tv_category_name)
		TextView mCategoryNameTV;
		@BindView(R.id.iv_category_follow)
		ImageView mCategoryFollowIV;
		@BindView(R.id.rating_bar)
		RatingBar mRatingRB;

		public PostsViewHolder(View itemView) {
			super(itemView);
			// Must run before the listener setup below, because ButterKnife fills the fields that
			// those lines use.
			ButterKnife.bind(this, itemView);
			mItemDividerV.setVisibility(View.VISIBLE);
			mPostDescriptionTV.setOnClickListener(this);
			mCategoryFollowIV.setOnClickListener(this);
			mCategoryNameTV.setOnClickListener(this);

			mAuthorPictureIV.setOnClickListener(this);
			mAuthorNameTV.setOnClickListener(this);
			mAuthorUsernameTV.setOnClickListener(this);
			mTagNameTV.setOnClickListener(this);
			mTagFollowIV.setOnClickListener(this);
			mPostMoreIV.setOnClickListener(this);
			mPostShareIV.setOnClickListener(this);
		}


		@Override
		public void onClick(View v) {
			// NO_POSITION is returned while the item is removed or not yet laid out, and the tap
			// is ignored in that case.
			final int itemPosition = getAdapterPosition();
			if (itemPosition == RecyclerView.NO_POSITION) {
				return;
			}
			final Post post = mPostsList.get(itemPosition);
			switch (v.getId()) {
				case R.id.avatar_container:
				case R.id.author_name:
				case R.id.author_username:
					// Taps on an anonymous author's avatar or name do nothing.
					if (post.isAnonymous() == false) {
						ScreenNavigationHelper.goToVinerPage(mContext, post.getAuthor().getId().toString());
					}
					break;
				case R.id.more_button:
					final ListPopupWindow popup = new ListPopupWindow(mContext);

					// These three flags decide which entries MoreFeedActionsPickerAdapter offers
					// in the popup.
					boolean areYouAuthor = post.areYouPostAuthor();
					boolean isBlocked = post.getAuthor().isBlocked();
					boolean isPostAnonymous = post.isAnonymous();

					popup.setAdapter(new MoreFeedActionsPickerAdapter(mContext, areYouAuthor, isBlocked, isPostAnonymous));
					popup.setAnchorView(mDropdownAnchorV);
					popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
					popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							popup.dismiss();
							// itemPosition was captured when the popup opened; the menu row index
							// is turned into an ActionType.
							onMoreClickedOptionSelected(itemPosition, MoreFeedActionsPickerAdapter.getTypeOnSelectedRow(position));
						}
					});
					popup.setModal(true);
					popup.show();
					break;
				case R.id.share_button:
					Intent intent = new Intent(mContext, ShareActivity.class);
					ShareData shareData = new ShareData();
					shareData.setPostId(mPostsList.get(getAdapterPosition()).getId());
					intent.putExtra("model_arg", shareData);
					intent.putExtra("model_type", ViewType.ShareType.POST);
					mContext.startActivity(intent);
					break;
				case R.id.first_tag_name:
					// The tag views are GONE when a post has no tag, so this branch only runs for
					// a post whose tag is shown.
					ScreenNavigationHelper.goToTagPage(mContext, post.getTag().getId().toString(), post.getTag().getType().name());
					break;
				case R.id.first_tag_follow_button:
					final Tag tag = mPostsList.get(itemPosition).getTag();
					// The state before the request is kept, so a failure can restore the icon and
					// a success can store its opposite.
					final boolean isTagFollowed = tag.getFollowed();
					mPostInteractor.changeFollowState(mToken, tag, itemPosition, new PostContract.Interactor.OnFinishedListener() {
						@Override
						public void onError(APIErrorList apiErrorList) {
							mTagFollowIV.setSelected(isTagFollowed);
						}
						@Override
						public void onFailure(int resourceId) {
							mTagFollowIV.setSelected(isTagFollowed);
						}

						@Override
						public void onVoteChanged(final NewsfeedModel.CurrentVoteType currentVote, final long postId) {
						}

						@Override
						public void onGetPost(NewsfeedModel post) {
						}

						@Override
						public void onTagFollowChanged(Tag responseTag, int adapterPosition) {
							// On success the model flag flips; for example, false becomes true,
							// the toast reports the change, and the bus carries the new value.
							tag.setFollowed(!isTagFollowed);
							ToastMessageHelper.showTagFollowUnfollowMessage(mContext, isTagFollowed);
							BusManager.get().post(new RefreshFollowEvent(ViewTypeHelper.getViewType(tag.getType()), tag.getId().intValue(), tag.getFollowed()));
							PostsSearchResultsAdapter.this.notifyDataSetChanged();
						}

						@Override
						public void onFollowCategoryResponse() {
						}
					});
					break;

				case R.id.tv_category_name:
					if (post.getCategory() == null) {
						break;
					}
					final int categoryId = mPostsList.get(itemPosition).getCategory().getId();
					// The category is passed to HomeMainActivity through shared preferences rather
					// than intent extras; CLEAR_TOP brings back an existing instance.
					SharedPrefHelper.addSharedPref(mContext, "feed_type", mContext.getString(R.string.category));
					SharedPrefHelper.addSharedPref(mContext, "category_id", String.valueOf(categoryId));
					Intent flagIntent = new Intent(mContext, HomeMainActivity.class);
					flagIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(flagIntent);
					// The cast requires the adapter's Context to be a FragmentActivity; any other
					// Context throws ClassCastException here.
					List<Fragment> fragments = FragmentHelper.getVisibleFragments(((FragmentActivity) mContext).getSupportFragmentManager());
					for (Fragment fragment : fragments) {
						if (fragment instanceof  HomeMainFragment) {
							((HomeMainFragment) fragment).insertNestedPage(1, categoryId);
						}
					}
					// Posted after the nested page is inserted, so listeners reload the feed with
					// the new preference values.
					BusManager.get().post(new ReloadEvent());
					break;
				case R.id.iv_category_follow:
					if (post.getCategory() == null) {
						break;
					}
					// The current follow state picks the request and is passed on as the state
					// before the change: followed means unfollowCategory(post, true), otherwise
					// followCategory(post, false).
					final boolean isCategoryFollowed = post.getCategory().getIsFollowed();
					mCategoryFollowIV.setSelected(isCategoryFollowed);
					if (isCategoryFollowed){
						unfollowCategory(post, true);
					} else {
						followCategory(post, false);
					}
					break;

				case R.id.tv_post_description:
					ScreenNavigationHelper.goToPostPage(mContext, post.getId(), ViewType.OriginPostViewType.FEED.value());
					break;
			}
		}

		/**
		 * isCategoryFollowed is the state before the request; onClick always passes false here.
		 */
		private void followCategory(final Post post, final boolean isCategoryFollowed){
			mPostInteractor.followCategory(mToken, (post.getCategory().getId()).toString(), post.getCategory(),
					new PostContract.Interactor.OnFinishedListener() {
						@Override
						public void onVoteChanged(final NewsfeedModel.CurrentVoteType currentVote, final long postId) { }

						@Override
						public void onGetPost(NewsfeedModel post) { }

						@Override
						public void onFollowCategoryResponse() {
							// Runs after failures too; only a success has changed the flag
							// (PostInteractor sets it).
							if (post.getCategory().getIsFollowed() != isCategoryFollowed) {
								ToastMessageHelper.showCategoryFollowUnfollowMessage(mContext, isCategoryFollowed);
								BusManager.get().post(new RefreshFollowEvent(ViewType.PageViewType.CATEGORY, post.getCategory().getId(), post.getCategory().getIsFollowed()));
							}
							PostsSearchResultsAdapter.this.notifyDataSetChanged();
						}

						@Override
						public void onTagFollowChanged(Tag tag, int position) {

						}

						@Override
						public void onError(APIErrorList apiErrorList) {
							// Restores the icon to the state it had before the tap.
							mCategoryFollowIV.setSelected(isCategoryFollowed);
						}

						@Override
						public void onFailure(int resourceId) {
							mCategoryFollowIV.setSelected(isCategoryFollowed);
						}
					});
		}

		/**
		 * Same success and error handling as followCategory.
		 */
		private void unfollowCategory(final Post post, final boolean isCategoryFollowed){
			mPostInteractor.unfollowCategory(mToken, (post.getCategory()),
					new PostContract.Interactor.OnFinishedListener() {
						@Override
						public void onVoteChanged(final NewsfeedModel.CurrentVoteType currentVote, final long postId) { }

						@Override
						public void onGetPost(NewsfeedModel post) { }

						@Override
						public void onTagFollowChanged(Tag tag, int adapterPosition){

						}

						@Override
						public void onError(APIErrorList apiErrorList) {
							mCategoryFollowIV.setSelected(isCategoryFollowed);
						}

						@Override
						public void onFailure(int resourceId) {
							mCategoryFollowIV.setSelected(isCategoryFollowed);
						}

						@Override
						public void onFollowCategoryResponse() {
							// Runs after failures too; only a success has changed the flag
							// (PostInteractor sets it).
							if (post.getCategory().getIsFollowed() != isCategoryFollowed) {
								ToastMessageHelper.showCategoryFollowUnfollowMessage(mContext, isCategoryFollowed);
								BusManager.get().post(new RefreshFollowEvent(ViewType.PageViewType.CATEGORY, post.getCategory().getId(), post.getCategory().getIsFollowed()));
							}
							PostsSearchResultsAdapter.this.notifyDataSetChanged();
						}
					});
		}


		protected void onMoreClickedOptionSelected(int position, MoreFeedActionsPickerAdapter.ActionType typeOnSelectedRow) {
			// Stored before any dialog opens, because onConfirmClicked later reads this field
			// rather than a parameter.
			mLastClickedPosition = position;
			switch (typeOnSelectedRow) {
				case REPORT_THIS_VINER:
					showReportDialog(position, ViewType.ReportType.REPORT_VINER);
					break;
				// Every action not listed by name falls here and opens a post report.
				default:
					showReportDialog(position, ViewType.ReportType.REPORT_POST);
					break;
				case WRITE_SIMILAR_POST:
					break;
				case SEE_NO_MORE_POSTS_ON_FIRST_TAG:
					break;
				case BLOCK_THIS_VINER:
					onBlockVinerClicked(position);
					break;
				case DELETE_POST:
					// Uses the holder's current layout position rather than the position passed
					// in.
					deletePost(getLayoutPosition());
					break;
			}
		}

		private void deletePost(int position) {
			// The Post object is captured now, so the removal below does not depend on the
			// position after the request.
			final Post deletedPost = mPostsList.get(position);
			mPostInteractor.deletePost(mToken, deletedPost.getId(), new PostContract.Interactor.OnDeletedPostListener() {
				@Override
				public void onError(APIErrorList apiErrorList) {
					// Only the first error is shown; an empty error list shows nothing.
					if (apiErrorList.getError().size() > 0) {
						showMessage(apiErrorList.getError().get(0).getMessage());
					}
				}

				@Override
				public void onFailure(int responseId) {
					showMessage(mContext.getString(R.string.check_your_internet_connection));
				}

				@Override
				public void onDeletedPost(int response) {
					// remove(Object) drops the first element equal to the post that was at this
					// position when the delete was requested.
					mPostsList.remove(deletedPost);
					notifyDataSetChanged();
					showMessage(mContext.getString(R.string.delete_post_message));
				}
			});
		}

		private void onBlockVinerClicked(final int position) {
			// The author's current blocked flag picks the unblock or block wording for the dialog.
			final boolean isViewer = mPostsList.get(position).getAuthor().isBlocked();
			mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
					isViewer ? mContext.getString(R.string.dialog_unblock_message) : mContext.getString(R.string.dialog_block_message),
					mContext.getString(R.string.dialog_button),
					null, false, this);
			// Like the category branch, this requires the Context to be a FragmentActivity.
			mConfirmDialogFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), "confirm_block_dialog");
		}

		private void showReportDialog(int position, ViewType.ReportType reportType) {
			// Kept in a field so getReportReasons and onReportClicked can reach the dialog when
			// its callbacks fire.
			mReportDialogFragment = ReportDialogFragment.newInstance(new Bundle(),
					mContext.getString(R.string.dialog_report_choose_report_reason),
					position, reportType, this);
			mReportDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "report");
		}

		@Override
		public void getReportReasons(int position, ViewType.ReportType reportType) {
			// The report type is mapped to the reasons endpoint name, and an unmatched type keeps
			// "report".
			String type = "report";
			if (reportType == ViewType.ReportType.REPORT_POST) {
				type = "report-post";
			} else if (reportType == ViewType.ReportType.REPORT_VINER) {
				type = "report-viner";
			} else if (reportType == ViewType.ReportType.REPORT_COMMENT) {
				type = "report-comment";
			}
			mReasonsInteractor.getReasonsList(type, mToken, new ReasonsInteractor.OnFinishedListener() {
				@Override
				public void onResponseReasonsList(List<Reason> reasons) {
					// Fills the open dialog with the fetched reasons.
					mReportDialogFragment.setReasons(reasons);
				}

				@Override
				public void onErrorReasonsList(APIErrorList responseId) {
					if (responseId.getError() != null) {
						showMessage(responseId.getError().get(0).getMessage());
					}
				}

				@Override
				public void onFailureReasonsList() {
					showMessage(mContext.getString(R.string.something_went_wrong));
				}
			});
		}

		@Override
		public void onReportClicked(int position, ViewType.ReportType reportType, int reportReasonId, String message, String email) {
			// A post report sends the post id and a viner report sends the author id; any other
			// type sends nothing, but the dialog is still dismissed.
			if (reportType == ViewType.ReportType.REPORT_POST) {
				mReportInteractor.sendReport(mToken, mPostsList.get(position).getId(), reportType.value(), reportReasonId, message, email, reportListener);
			} else if (reportType == ViewType.ReportType.REPORT_VINER) {
				mReportInteractor.sendReport(mToken, mPostsList.get(position).getAuthor().getId().intValue(), reportType.value(), reportReasonId, message, email, reportListener);
			}
			mReportDialogFragment.dismiss();
		}

		/**
		 * One listener instance serves every report sent from this holder.
		 */
		private ReportInteractor.OnFinishedListener reportListener = new ReportInteractor.OnFinishedListener() {
			@Override
			public void onReportResponse() {
				showMessage(mContext.getString(R.string.reported_message));
			}

			@Override
			public void onError(APIErrorList errorList) {
				if (errorList.getError() != null) {
					showMessage(errorList.getError().get(0).getMessage());
				}
			}

			@Override
			public void onFailure(int responseId) {
				showMessage(mContext.getString(R.string.something_went_wrong));
			}
		};

		/**
		 * Two overloads: this one shows text as is, and the next one takes a string resource id.
		 */
		private void showMessage(String message) {
			ToastMessageHelper.showShortToast(mContext, message);
		}

		private void showMessage(int message) {
			ToastMessageHelper.showShortToast(mContext, message);
		}

		@Override
		public void onConfirmClicked() {
			// Sends the opposite of the author's current blocked flag, so each confirm toggles
			// blocking for the post at mLastClickedPosition.
			mBlockInteractor.block(mToken, mPostsList.get(mLastClickedPosition).getAuthor().getId().intValue(), !mPostsList.get(mLastClickedPosition).getAuthor().isBlocked(),
					new BlockListContract.Interactor.OnBlockChangeListener() {
						@Override
						public void onBlockChanged(boolean isViewer, int userId) {
							ToastMessageHelper.showShortToast(mContext, isViewer ? mContext.getString(R.string.comments_viner_blocked) : mContext.getString(R.string.comments_viner_unblocked));
							// Every post in the list by the same author gets the new flag, not
							// only the tapped one.
							for (Post p : mPostsList) {
								if (p.getAuthor().getId() == userId) p.getAuthor().setBlocked(isViewer);
							}
						}

						@Override
						public void onFailure(int responseId) {
						}

						@Override
						public void onError(APIErrorList erroList) {
						}
					});
			// Dismissed as soon as the request is sent, without waiting for the response.
			mConfirmDialogFragment.dismiss();
		}
	}
}

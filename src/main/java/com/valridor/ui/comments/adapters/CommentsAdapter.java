/*
 * Feeds a RecyclerView with comment rows. A top-level list adds one footer row after its comments.
 * Replies reuse the same class through a nested instance created with the parent comment: that
 * instance indents rows, can show a "see more replies" link and omits the footer. Binding fills
 * each row from its Comment: author, time and date, mentions turned into clickable spans, media,
 * counters and the current vote. Click handlers in the inner holder find the row's Comment by
 * adapter position and pass work to the presenter or to the report, reasons and block interactors.
 * The report and confirm dialogs call back into this adapter, which acts on mMoreActionObjectId,
 * set when the action was chosen.
 */
package com.valridor.ui.comments.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.common.base.Preconditions;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshCommentVotesEvent;
import com.valridor.helpers.AnimateViewsHelper;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Comment;
import com.valridor.model.Viner;
import com.valridor.ui.comments.CommentsContract;
import com.valridor.ui.common.FooterViewHolder;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.ReportDialogCallback;
import com.valridor.ui.dialogs.ReportDialogFragment;
import com.valridor.ui.my_profile.block_list.BlockListContract;
import com.valridor.ui.my_profile.block_list.BlockListInteractor;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.my_vine.ReportInteractor;
import com.valridor.ui.posts.full_photo.FullPhotoActivity;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;
import com.valridor.widgets.LayoutedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Serves as the presenter's adapter callback for appending, clearing and replies paging, and as
 * the callback for the report and confirm dialogs this adapter opens.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommentsContract.AdapterCallback, ReportDialogCallback, ConfirmDialogCallback {

    public static final String TAG = CommentsAdapter.class.getSimpleName();
    /**
     * Targets for appendCommentsList(). Any other value adds nothing but still refreshes the list.
     */
    public static final int APPEND_START = 0;
    public static final int APPEND_END = 1;
    /**
     * View types returned by getItemViewType(). FOOTER_VIEW_TYPE is used only when the list is not
     * nested.
     */
    public static final int COMMENTS_ROW_VIEW_TYPE = 0;
    public static final int FOOTER_VIEW_TYPE = 1;
    @NonNull
    CommentsContract.Presenter mPresenter;
    private List<Comment> mCommentsList;
    /**
     * Holds this adapter so anonymous listeners, where this means the listener, can pass the
     * adapter to dialogs and the presenter.
     */
    private CommentsAdapter mAdapter;
    /**
     * True exactly when the adapter was built with a parent comment, which means it renders
     * replies.
     */
    private boolean isReply;
    @NonNull
    private Context mContext;
    private ListPopupWindow mMorePopup;
    /**
     * Refreshed from the parent comment every time a reply row is bound, then compared with the
     * list size to decide whether the see-more-replies link shows.
     */
    private int mRepliesTotalItems;
    private ReportDialogFragment mReportDialogFragment;
    private ReportInteractor mReportInteractor;
    private ReasonsInteractor mReasonsInteractor;
    private BlockListContract.Interactor mBlockInteractor;
    @Nullable
    private Comment mParentComment;
    private String mToken;
    /**
     * Page sent with the next see-more-replies request. It starts at 1 and only advances when the
     * presenter calls increaseRepliesPage().
     */
    private int mRepliesCurrentPage = 1;
    /**
     * Id targeted by the pending report or block. It is an author id or a comment id, chosen in
     * the more popup and read later by onReportClicked() or onConfirmClicked(). It is shared by
     * all rows, so only the latest choice counts.
     */
    private int mMoreActionObjectId;
    /**
     * The author's block state when "block" was chosen. onConfirmClicked() requests the opposite
     * state.
     */
    private boolean isMoreActionObjectBlocked;
    private ConfirmDialogFragment mConfirmDialogFragment;
    private int mPostId;
    private boolean mIsNestedComments;
    /**
     * Passed to the footer on each bind. Only setAllFeedsHasBeenLoaded() changes it, and only to
     * true.
     */
    private boolean mAllFeedsHasBeenLoaded = false;

    public CommentsAdapter(@NonNull Context context, List<Comment> commentsList, @NonNull CommentsContract.Presenter presenter, @Nullable Comment parentComment, int postId, boolean isNestedComments) {

        this.mContext = context;
        // A null list throws at once. The caller's list is kept as-is, not copied, so appends and
        // clears change that list. For replies this is the Comment's own replies list.
        this.mCommentsList = Preconditions.checkNotNull(commentsList);
        this.mPresenter = presenter;
        mParentComment = parentComment;
        isReply = mParentComment != null;
        mAdapter = this;
        mReportInteractor = new ReportInteractor();
        mReasonsInteractor = new ReasonsInteractor();
        mBlockInteractor = new BlockListInteractor();
        // The stored token is read and encoded once, so each request from this adapter uses the
        // token that was stored when it was constructed.
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
        mPostId = postId;
        mIsNestedComments = isNestedComments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        View cellView;

        // Any type other than the footer, in practice COMMENTS_ROW_VIEW_TYPE, gets a comment row.
        switch (viewType) {
            case FOOTER_VIEW_TYPE:
                cellView = inflater.inflate(R.layout.list_item_footer_view, parent, false);
                holder = new FooterViewHolder(cellView);
                break;
            default:
                cellView = inflater.inflate(R.layout.list_item_comment, parent, false);
                holder = new CommentsViewHolder(cellView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case COMMENTS_ROW_VIEW_TYPE:
                // A null entry skips binding, so the holder keeps whatever it showed before.
                if (mCommentsList.get(position) != null)
                    bindCommentsViewHolder((CommentsViewHolder) holder, position);
                break;
            case FOOTER_VIEW_TYPE:
                ((FooterViewHolder) holder).bind(mAllFeedsHasBeenLoaded, mContext.getString(R.string.no_more_comments));
                break;
        }
    }

    private void bindCommentsViewHolder(final CommentsViewHolder holder, final int position) {

        Comment comment = mCommentsList.get(position);
        // Records the row index on the model. Reply adapters read it back through
        // mParentComment.getPosition() to tell the presenter which parent row they belong to.
        comment.setPosition(position);
        setGeneralAppearance(holder, position);
        setCommonContent(holder, comment);

        // The nested replies list appears only when the comment carries a non-empty replies list,
        // and a fresh nested adapter is built on each bind.
        if (comment.getReplies() != null && comment.getReplies().getCommentsList().size() != 0) {
            holder.mRepliesRV.setVisibility(View.VISIBLE);
            setRepliesAppearance(holder, comment);

        } else {
            holder.mRepliesRV.setVisibility(View.GONE);
        }
    }

    private void setGeneralAppearance(CommentsViewHolder holder, final int position) {

        // Reply rows get a wide left inset; top-level rows use the small padding on all sides.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen._2sdp);

        if (isReply) {
            // Example: the parent reports 7 total replies and 3 are loaded. When the row at
            // position 2 binds, 3 == 2 + 1 and 7 > 3, so that last row shows the see-more link and
            // earlier rows hide it.
            mRepliesTotalItems = mParentComment.getReplies().getTotalReplies();
            int paddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen._40sdp);
            holder.mCommentContainerLL.setPadding(paddingLeft, padding, padding, padding);

            // See more replies
            if (mCommentsList.size() == position + 1 && mRepliesTotalItems > mCommentsList.size()) {
                holder.mRepliesSeeMore.setVisibility(View.VISIBLE);
            } else {
                holder.mRepliesSeeMore.setVisibility(View.GONE);
            }
        } else {
            holder.mCommentContainerLL.setPadding(padding, padding, padding, padding);
            holder.mRepliesSeeMore.setVisibility(View.GONE);
        }
    }

    private SpannableStringBuilder prepareCommentContent(final Comment comment) {

        SpannableStringBuilder commentContent = null;
        int startSpan = 0;  // starting position for span
        int endSpan;        // ending position for span

        if (comment.getCommentContent() != null) {

            commentContent = new SpannableStringBuilder(comment.getCommentContent());
            if (comment.getVinersList() != null && !comment.getVinersList().isEmpty()) {
                for (final Viner viner : comment.getVinersList()) {
                    // The presence test uses the original text, while the index is taken from the
                    // builder, which already includes earlier insertions.
                    if (comment.getCommentContent().contains("@" + viner.getUsername())) {
                        startSpan = commentContent.toString().indexOf("@" + viner.getUsername());
                        endSpan = startSpan + ("@" + viner.getUsername()).length();
                    } else {
                        endSpan = startSpan + ("@" + viner.getUsername() + " ").length();
                        commentContent.insert(startSpan, "@" + viner.getUsername() + " ");
                    }

                    // Tapping the mention opens that viner's page. The underline is switched off
                    // so only the accent colour marks the link.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            ScreenNavigationHelper.goToVinerPage(mContext, viner.getId().toString());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    };
                    commentContent.setSpan(clickableSpan, startSpan, endSpan, 0);
                    commentContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)), startSpan, endSpan, 0);
                    // An inserted mention is placed right after the previous span, so mentions
                    // missing from the text stack up in list order.
                    startSpan = endSpan;
                }
            }

        }
        return commentContent;
    }

    private void setCommonContent(final CommentsViewHolder holder, final Comment comment) {
        GlideHelper.setProfileImage(mContext, holder.mCommentUserAvatarIV, comment.getAuthor().getProfileImage());
        holder.mCommentUserFullNameTV.setText(comment.getAuthor().getFirstName() + " " + comment.getAuthor().getSurname());
        holder.mCommentTimeTV.setText(comment.getDatetime().toString());
        holder.mCommentUserUniqueName.setText("@" + comment.getAuthor().getUsername());
        holder.mCommentDateTV.setText(comment.getDatetime().toString());
        // A comment with mentions but no text is given the first mention as its text, so it
        // renders a link instead of nothing. This writes to the model, so later binds see that
        // text.
        if (comment.getCommentContent() == null && comment.getVinersList() != null && comment.getVinersList().size() > 0) {
            comment.setCommentContent("@" + comment.getVinersList().get(0).getUsername());
        }
        holder.mCommentContentTV.setText(prepareCommentContent(comment));
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        holder.mCommentContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mCommentTimeTV.setText(DateFormatHelper.getDateWithFormat("hh:mm a", comment.getDatetime()).toUpperCase());
        holder.mCommentDateTV.setText(DateFormatHelper.getSuffixedDate(comment.getDatetime()));

        // getPostAuthor() can be null, so it is checked before unboxing.
        if (comment.getAuthor().getPostAuthor() != null && comment.getAuthor().getPostAuthor()) {
            holder.mOpIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.mOpIndicator.setVisibility(View.GONE);
        }

        // Media visibility depends on getMediaUrl(), while the image load uses getMedia().
        if (comment.getMediaUrl() != null) {
            holder.mCommentMediaIV.setAdjustViewBounds(true);
            holder.mCommentMediaIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideHelper.setImageWithGifIcon(mContext, holder.mCommentMediaIV, comment.getMedia(), holder.mGifIcon, holder.mMediaProgressBar);
            holder.mFrameLayout.setVisibility(View.VISIBLE);
            holder.mCommentMediaIV.setVisibility(View.VISIBLE);
        } else {
            holder.mCommentMediaIV.setVisibility(View.GONE);
            holder.mFrameLayout.setVisibility(View.GONE);
        }

        holder.mSharesTV.setText(comment.getShares().toString());
        holder.mUpVotesTV.setText(comment.getVotesUp().toString());
        holder.mDownVotesTV.setText(comment.getVotesDown().toString());

        // getCurrentVote() is compared with the enum values. A value matching neither leaves both
        // icons as the recycled holder had them.
        if (comment.getCurrentVote() == null) {
            holder.mUpVoteIV.clearColorFilter();
            holder.mUpVoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));
            holder.mDownVoteIV.clearColorFilter();
            holder.mDownVoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));
        } else if (comment.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
            holder.mUpVoteIV.setColorFilter(ContextCompat.getColor(mContext, R.color.colorArrow));
            holder.mUpVoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_green));
            holder.mDownVoteIV.clearColorFilter();
            holder.mDownVoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));
        } else if (comment.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
            holder.mDownVoteIV.setColorFilter(ContextCompat.getColor(mContext, R.color.colorArrow));
            holder.mDownVoteIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_background_red));
            holder.mUpVoteIV.clearColorFilter();
            holder.mUpVoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_transparent));
        }

        // Runs once after the text is laid out. With more than 3 lines it clamps to 3 and shows
        // "see more"; otherwise it lifts the limit and hides the link. The changes are posted so
        // they run after the current layout pass, and the listener then removes itself.
        holder.mCommentContentTV.setOnLayoutListener(new LayoutedTextView.OnLayoutListener() {
            @Override
            public void onLayouted(final TextView view) {
                if (view.getLineCount() > 3) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setMaxLines(3);
                            holder.mSeeMoreTV.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.mSeeMoreTV.setVisibility(View.GONE);
                            view.setMaxLines(Integer.MAX_VALUE);
                        }
                    });
                }
                holder.mCommentContentTV.setOnLayoutListener(null);
            }
        });
    }

    /**
     * Builds a nested adapter over the comment's replies. It uses the same presenter and post id,
     * the comment as parent, and the nested flag so no footer is added.
     */
    private void setRepliesAppearance(CommentsViewHolder holder, final Comment comment) {

        List<Comment> repliesList = comment.getReplies().getCommentsList();
        CommentsAdapter repliesAdapter = new CommentsAdapter(mContext, repliesList, mPresenter, comment, mPostId, true);
        holder.mRepliesRV.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRepliesRV.setAdapter(repliesAdapter);
    }

    /**
     * Example: 10 comments give 11 items at top level, with the footer at position 10, but 10
     * items when nested.
     */
    @Override
    public int getItemCount() {

        // we don't want to have pagination in nested replies, so it returns the size of CommentsList without increasing it
        return mIsNestedComments ? mCommentsList.size() : mCommentsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (!mIsNestedComments && position == mCommentsList.size()) {
            return FOOTER_VIEW_TYPE;
        }

        return COMMENTS_ROW_VIEW_TYPE;
    }

    /**
     * APPEND_START inserts the new comments at the front in their given order. Either way the
     * whole list is redrawn.
     */
    @Override
    public void appendCommentsList(List<Comment> commentsList, int appendTarget) {

        if (appendTarget == APPEND_END) {
            Preconditions.checkNotNull(mCommentsList).addAll(commentsList);
        } else if (appendTarget == APPEND_START) {
            Preconditions.checkNotNull(mCommentsList).addAll(0, commentsList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void increaseRepliesPage() {
        mRepliesCurrentPage++;
    }

    @Override
    public void clearCommentsList() {
        Preconditions.checkNotNull(mCommentsList).clear();
        notifyDataSetChanged();
    }

    /**
     * Maps the report type to the reasons key, using "report" for any other type. The reasons go
     * into mReportDialogFragment, so the dialog must already exist, as onMoreClick() ensures.
     * Errors and failures are ignored.
     */
    @Override
    public void getReportReasons(int elementPosition, ViewType.ReportType reportType) {
        String type = "report";
        if (reportType == ViewType.ReportType.REPORT_POST)
            type = "report-post";
        else if (reportType == ViewType.ReportType.REPORT_VINER)
            type = "report-viner";
        else if (reportType == ViewType.ReportType.REPORT_COMMENT)
            type = "report-comment";
        mReasonsInteractor.getReasonsList(type, mToken, new ReasonsInteractor.OnFinishedListener() {
            @Override
            public void onResponseReasonsList(List<Reason> reasonsList) {
                mReportDialogFragment.setReasons(reasonsList);
            }

            @Override
            public void onErrorReasonsList(APIErrorList apiError) {
            }

            @Override
            public void onFailureReasonsList() {
            }
        });
    }

    @Override
    public void onReportClicked(int elementPosition, ViewType.ReportType reportType, int selectedReasonId, String message, String email) {
        mReportInteractor.sendReport(mToken, mMoreActionObjectId, reportType.value(), selectedReasonId, message, email, new ReportInteractor.OnFinishedListener() {
            @Override
            public void onReportResponse() {
                ToastMessageHelper.showShortToast(mContext, mContext.getString(R.string.reported_message));
            }

            @Override
            public void onError(APIErrorList apiError) {
            }

            @Override
            public void onFailure(int errorId) {
            }
        });
        mReportDialogFragment.dismiss();
    }

    @Override
    public void onConfirmClicked() {

        mBlockInteractor.block(mToken, mMoreActionObjectId, !isMoreActionObjectBlocked, new BlockListContract.Interactor.OnBlockChangeListener() {
            @Override
            public void onBlockChanged(boolean blocked, int userId) {
                int blockedMessage = blocked ? R.string.comments_viner_blocked : R.string.comments_viner_unblocked;
                ToastMessageHelper.showShortToast(mContext, mContext.getString(blockedMessage));

                // apply the new block state to every comment written by this user
                for (Comment c : mCommentsList) {
                    if (c.getAuthor().getId() == userId)
                        c.getAuthor().setBlocked(blocked);
                }
            }

            @Override
            public void onFailure(int errorId) {

            }

            @Override
            public void onError(APIErrorList apiError) {
            }
        });
        mConfirmDialogFragment.dismiss();
    }

    /**
     * One-way switch; the footer shows it the next time it is bound.
     */
    public void setAllFeedsHasBeenLoaded() {
        mAllFeedsHasBeenLoaded = true;
    }

    /**
     * Declared as an inner class so its click handlers can reach the adapter's list, context,
     * presenter and shared action state.
     */
    class CommentsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_post_comment)
        LinearLayout mCommentContainerLL;

        @BindView(R.id.comment_avatar_container)
        CircleImageView mCommentUserAvatarIV;

        @BindView(R.id.comment_author_name)
        TextView mCommentUserFullNameTV;

        @BindView(R.id.tv_op_indicator)
        TextView mOpIndicator;

        @BindView(R.id.comment_time_container)
        TextView mCommentTimeTV;

        @BindView(R.id.comment_author_username)
        TextView mCommentUserUniqueName;

        @BindView(R.id.comment_date_container)
        TextView mCommentDateTV;

        @BindView(R.id.tv_comment_content)
        LayoutedTextView mCommentContentTV;

        @BindView(R.id.iv_comment_media)
        SimpleDraweeView mCommentMediaIV;

        @BindView(R.id.gif_icon_tv)
        TextView mGifIcon;

        @BindView(R.id.comment_media_pb)
        ProgressBar mMediaProgressBar;

        @BindView(R.id.rv_replies)
        ObservableRecyclerView mRepliesRV;

        @BindView(R.id.tv_replies_see_more)
        TextView mRepliesSeeMore;

        @BindView(R.id.fl_media)
        FrameLayout mFrameLayout;

        @BindView(R.id.rl_share)
        RelativeLayout mShareRL;

        @BindView(R.id.tv_share)
        TextView mSharesTV;

        @BindView(R.id.rl_upvote)
        RelativeLayout mUpVoteRL;

        @BindView(R.id.iv_upvote)
        ImageView mUpVoteIV;

        @BindView(R.id.tv_upvote)
        TextView mUpVotesTV;

        @BindView(R.id.rl_downvote)
        RelativeLayout mDownVoteRL;

        @BindView(R.id.iv_downvote)
        ImageView mDownVoteIV;

        @BindView(R.id.tv_downvote)
        TextView mDownVotesTV;

        @BindView(R.id.tv_reply)
        TextView mReplyTV;

        @BindView(R.id.iv_more)
        ImageView mMoreIV;

        @BindView(R.id.v_more_drop_down_anchor)
        View mDropdownAnchorV;

        @BindView(R.id.tv_see_more)
        TextView mSeeMoreTV;

        /**
         * Working copies of the row's vote counts. Each vote click reloads them from the Comment,
         * adjusts them for the optimistic display, and writes them back to the Comment only on
         * success.
         */
        private Integer mVotesDownCounter;
        private Integer mVotesUpCounter;

        public CommentsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Removes the line limit and the ellipsis so the full text shows, then hides the link. It
         * runs posted, like the layout listener's changes.
         */
        @OnClick(R.id.tv_see_more)
        void onCommentSeeMoreClick() {

            mCommentContentTV.post(new Runnable() {
                @Override
                public void run() {
                    mCommentContentTV.setMaxLines(Integer.MAX_VALUE);
                    mCommentContentTV.setEllipsize(null);
                    mSeeMoreTV.setVisibility(View.GONE);
                }
            });
        }

        @OnClick({R.id.comment_avatar_container, R.id.comment_author_name, R.id.comment_author_username})
        void onAuthorClick() {

            // The comment is looked up by the holder's current adapter position, not the position
            // it was bound at.
            ScreenNavigationHelper.goToVinerPage(mContext, mCommentsList.get(getAdapterPosition()).getAuthor().getId().toString());
        }

        @OnClick(R.id.iv_comment_media)
        void onMediaClick() {
            // Only GIF media toggles in place. If the GIF icon is visible it is hidden and the
            // image is loaded through setImage(). Otherwise the icon returns and a running
            // animation is stopped. Any other extension, including none, opens the full photo
            // screen.
            if (mCommentsList.get(getAdapterPosition()).getMediaUrl() != null) {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(mCommentsList.get(getAdapterPosition()).getMediaUrl());
                if (fileExtension.equals("gif")) {
                    if (mGifIcon.getVisibility() == View.VISIBLE) {
                        mGifIcon.setVisibility(View.GONE);
                        GlideHelper.setImage(mContext, mCommentMediaIV, mCommentsList.get(getAdapterPosition()).getMediaUrl());
                    } else {
                        mGifIcon.setVisibility(View.VISIBLE);
                        // Both the controller and its animatable can be null, for example before
                        // an animated image has loaded, so both are checked.
                        if (!(mCommentMediaIV.getController() == null) && !(mCommentMediaIV.getController().getAnimatable() == null))
                            mCommentMediaIV.getController().getAnimatable().stop();
                    }
                } else {
                    FullPhotoActivity.startNewActivity(mContext, mCommentsList.get(getAdapterPosition()).getMediaUrl());
                }
            }
        }

        @OnClick(R.id.iv_more)
        void onMoreClick() {

            // The position, id and comment are captured at click time, so the popup's choice acts
            // on this comment even if the list changes while the popup is open.
            final Integer commentPosition = getAdapterPosition();
            final Integer commentId = mCommentsList.get(getAdapterPosition()).getId();
            final Comment comment = mCommentsList.get(commentPosition);
            mMorePopup = new ListPopupWindow(mContext);

            // The menu rows depend on whether the current user wrote the comment and whether its
            // author is blocked.
            mMorePopup.setAdapter(new CommentMoreActionsAdapter(mContext, comment.getAreYouCommentAuthor(), comment.getAuthor().isBlocked()));
            mMorePopup.setAnchorView(mDropdownAnchorV);
            mMorePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
                    mMorePopup.dismiss();
                    // The chosen row type selects the action. Any type not listed reports the
                    // comment itself, targeting the comment id.
                    switch (CommentMoreActionsAdapter.getTypeOnSelectedRow(adapterPosition)) {
                        case REPORT_THIS_VINER:
                            // The later report targets the author, not the comment.
                            mMoreActionObjectId = comment.getAuthor().getId().intValue();
                            mReportDialogFragment = ReportDialogFragment.newInstance(new Bundle(), mContext.getString(R.string.dialog_report_choose_report_reason), getAdapterPosition(), ViewType.ReportType.REPORT_VINER, mAdapter);
                            mReportDialogFragment.show(mPresenter.getFragmentManager(), "report_viner");
                            break;
                        case BLOCK_THIS_VINER:
                            mMoreActionObjectId = comment.getAuthor().getId().intValue();
                            isMoreActionObjectBlocked = comment.getAuthor().isBlocked();
                            boolean block = comment.getAuthor().isBlocked();
                            // The dialog text offers "unblock" when the author is already blocked
                            // and "block" otherwise.
                            mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(), block ? mContext.getString(R.string.dialog_unblock_message) : mContext.getString(R.string.dialog_block_message),
                                    mContext.getString(R.string.dialog_button), null, false, mAdapter);
                            mConfirmDialogFragment.show(mPresenter.getFragmentManager(), "block_viner");
                            break;
                        case DELETE_COMMENT:
                            // When a reply is deleted, the parent's total is lowered first so the
                            // see-more check uses the new count. The presenter also receives the
                            // parent's row position.
                            if (isReply) {
                                mParentComment.getReplies().setTotalReplies(mParentComment.getReplies().getTotalReplies() - 1);
                                mPresenter.removeComment(commentPosition, commentId, mParentComment.getPosition());
                            } else
                                mPresenter.removeComment(commentPosition, commentId, null);
                            break;
                        default:
                            mMoreActionObjectId = commentId;
                            mReportDialogFragment = ReportDialogFragment.newInstance(new Bundle(), mContext.getString(R.string.dialog_report_choose_report_reason), getAdapterPosition(), ViewType.ReportType.REPORT_COMMENT, mAdapter);
                            mReportDialogFragment.show(mPresenter.getFragmentManager(), "report_comment");
                            break;
                    }
                }
            });
            mMorePopup.setModal(true);
            mMorePopup.show();
        }

        @OnClick(R.id.tv_reply)
        void onReplyClick() {

            // Replying inside a reply list posts to the parent comment's thread while mentioning
            // this reply's author. At top level the comment itself is the target.
            if (isReply)
                mPresenter.setCommentAsReply(mParentComment.getId(), mCommentsList.get(getAdapterPosition()).getAuthor().getUsername(), mAdapter, mParentComment.getPosition());
            else
                mPresenter.setCommentAsReply(mCommentsList.get(getAdapterPosition()).getId(), mCommentsList.get(getAdapterPosition()).getAuthor().getUsername(), mAdapter, getAdapterPosition());
        }

        @OnClick(R.id.tv_replies_see_more)
        void onSeeMoreRepliesClick() {

            // The link is shown only in reply adapters, where mParentComment is set. The current
            // page is sent, and the presenter advances it through increaseRepliesPage().
            mPresenter.setRepliesPage(mRepliesCurrentPage);
            mPresenter.getReplies(mParentComment.getId(), mAdapter);
        }

        /**
         * Handles three vote states: none becomes down, up becomes down, and down becomes none.
         * Example: up 5, down 2, current VOTE_UP. The display shows down 3 and up 4 at once. On
         * success these counts and VOTE_DOWN are stored on the Comment. On failure the counters
         * return to 2 and 5 and the up icon is restored.
         */
        @OnClick(R.id.rl_downvote)
        void onDownVoteClick() {

            final Integer commentId = mCommentsList.get(getAdapterPosition()).getId();
            final Comment comment = mCommentsList.get(getAdapterPosition());
            mVotesDownCounter = comment.getVotesDown();
            mVotesUpCounter = comment.getVotesUp();

            if (mCommentsList.get(getAdapterPosition()).getCurrentVote() == null) {
                mVotesDownCounter++;
                setVoteView(Comment.CommentVote.VOTE_DOWN);
                mPresenter.setVote(getAdapterPosition(), commentId, Comment.CommentVote.VOTE_NONE, Comment.CommentVote.VOTE_DOWN, new CommentsContract.AdapterCallback.OnVoteFinishedListener() {
                    @Override
                    public void onVoteChanged() {
                        setVoteView(Comment.CommentVote.VOTE_DOWN);
                        comment.setCurrentVote(Comment.CommentVote.VOTE_DOWN.getValue());
                        comment.setVotesDown(mVotesDownCounter);

                        // The event lets other subscribers showing the same comment refresh its
                        // vote.
                        BusManager.get().post(new RefreshCommentVotesEvent(commentId, Comment.CommentVote.VOTE_DOWN));
                    }

                    @Override
                    public void onFailure() {
                        // The Comment was never changed before success, so rolling back only the
                        // counters and the icons restores the old state.
                        mVotesDownCounter--;
                        setVoteView(Comment.CommentVote.VOTE_NONE);
                    }
                });
            } else if (mCommentsList.get(getAdapterPosition()).getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
                mVotesDownCounter++;
                mVotesUpCounter--;

                setVoteView(Comment.CommentVote.VOTE_DOWN);
                mPresenter.setVote(getAdapterPosition(), commentId, Comment.CommentVote.VOTE_UP, Comment.CommentVote.VOTE_DOWN, new CommentsContract.AdapterCallback.OnVoteFinishedListener() {
                    @Override
                    public void onVoteChanged() {
                        setVoteView(Comment.CommentVote.VOTE_DOWN);
                        comment.setCurrentVote(Comment.CommentVote.VOTE_DOWN.getValue());
                        comment.setVotesDown(mVotesDownCounter);
                        comment.setVotesUp(mVotesUpCounter);

                        BusManager.get().post(new RefreshCommentVotesEvent(commentId, Comment.CommentVote.VOTE_DOWN));
                    }

                    @Override
                    public void onFailure() {
                        mVotesDownCounter--;
                        mVotesUpCounter++;

                        setVoteView(Comment.CommentVote.VOTE_UP);
                    }
                });
            } else if (mCommentsList.get(getAdapterPosition()).getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
                mVotesDownCounter--;

                setVoteView(Comment.CommentVote.VOTE_NONE);
                mPresenter.removeVote(getAdapterPosition(), commentId, Comment.CommentVote.VOTE_DOWN, new CommentsContract.AdapterCallback.OnVoteFinishedListener() {
                    @Override
                    public void onVoteChanged() {
                        setVoteView(Comment.CommentVote.VOTE_NONE);
                        comment.setCurrentVote(null);
                        comment.setVotesDown(mVotesDownCounter);

                        BusManager.get().post(new RefreshCommentVotesEvent(commentId, Comment.CommentVote.VOTE_NONE));
                    }

                    @Override
                    public void onFailure() {
                        mVotesDownCounter++;
                        setVoteView(Comment.CommentVote.VOTE_DOWN);
                    }
                });
            } else {
                // A vote value matching no known state is only logged; nothing changes.
                Log.e(TAG, "Vote down? It's something else... " + mCommentsList.get(getAdapterPosition()).getCurrentVote());
            }

        }

        @OnClick(R.id.rl_upvote)
        void onUpVoteClick() {
            final Comment comment = mCommentsList.get(getAdapterPosition());

            final Integer commentId = mCommentsList.get(getAdapterPosition()).getId();
            mVotesDownCounter = comment.getVotesDown();
            mVotesUpCounter = comment.getVotesUp();

            if (mCommentsList.get(getAdapterPosition()).getCurrentVote() == null) {
                mVotesUpCounter++;
                setVoteView(Comment.CommentVote.VOTE_UP);
                mPresenter.setVote(getAdapterPosition(), commentId, Comment.CommentVote.VOTE_NONE, Comment.CommentVote.VOTE_UP, new CommentsContract.AdapterCallback.OnVoteFinishedListener() {
                    @Override
                    public void onVoteChanged() {
                        setVoteView(Comment.CommentVote.VOTE_UP);
                        comment.setCurrentVote(Comment.CommentVote.VOTE_UP.getValue());
                        comment.setVotesUp(mVotesUpCounter);

                        BusManager.get().post(new RefreshCommentVotesEvent(commentId, Comment.CommentVote.VOTE_UP));
                    }

                    @Override
                    public void onFailure() {
                        mVotesUpCounter--;

                        setVoteView(Comment.CommentVote.VOTE_NONE);
                    }
                });
            } else if (mCommentsList.get(getAdapterPosition()).getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
                mVotesUpCounter--;

                setVoteView(Comment.CommentVote.VOTE_NONE);
                mPresenter.removeVote(getAdapterPosition(), commentId, Comment.CommentVote.VOTE_UP, new CommentsContract.AdapterCallback.OnVoteFinishedListener() {
                    @Override
                    public void onVoteChanged() {
                        setVoteView(Comment.CommentVote.VOTE_NONE);
                        comment.setCurrentVote(null);
                        comment.setVotesUp(mVotesUpCounter);

                        BusManager.get().post(new RefreshCommentVotesEvent(commentId, Comment.CommentVote.VOTE_NONE));
                    }

                    @Override
                    public void onFailure() {
                        mVotesUpCounter++;

                        setVoteView(Comment.CommentVote.VOTE_UP);
                    }
                });
            } else if (mCommentsList.get(getAdapterPosition()).getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
                mVotesUpCounter++;
                mVotesDownCounter--;

                setVoteView(Comment.CommentVote.VOTE_UP);
                mPresenter.setVote(getAdapterPosition(), commentId, Comment.CommentVote.VOTE_DOWN, Comment.CommentVote.VOTE_UP, new CommentsContract.AdapterCallback.OnVoteFinishedListener() {
                    @Override
                    public void onVoteChanged() {
                        setVoteView(Comment.CommentVote.VOTE_UP);
                        comment.setCurrentVote(Comment.CommentVote.VOTE_UP.getValue());
                        comment.setVotesUp(mVotesUpCounter);
                        comment.setVotesDown(mVotesDownCounter);

                        BusManager.get().post(new RefreshCommentVotesEvent(commentId, Comment.CommentVote.VOTE_UP));
                    }

                    @Override
                    public void onFailure() {
                        mVotesUpCounter--;
                        mVotesDownCounter++;

                        setVoteView(Comment.CommentVote.VOTE_DOWN);
                    }
                });
            } else {
                Log.e(TAG, "Vote up? It's something else... " + mCommentsList.get(getAdapterPosition()).getCurrentVote());
            }
        }

        @OnClick(R.id.iv_share)
        void onShareClick() {

            // The selected comment is passed to the share screen inside ShareData, together with
            // the COMMENT share type.
            ShareData shareModel = new ShareData();
            shareModel.setComment(mCommentsList.get(getAdapterPosition()));
            Intent intent = new Intent(mContext, ShareActivity.class);
            intent.putExtra("model_arg", shareModel);
            intent.putExtra("model_type", ViewType.ShareType.COMMENT);
            mContext.startActivity(intent);
        }

        /**
         * Shows the working counters, then sets both icons to match voteState. Up and down states
         * also animate the chosen icon. A successful vote calls this once before the request and
         * again in onVoteChanged(), so the animation plays twice.
         */
        private void setVoteView(Comment.CommentVote voteState) {
            mDownVotesTV.setText(mVotesDownCounter.toString());
            mUpVotesTV.setText(mVotesUpCounter.toString());

            if (voteState == Comment.CommentVote.VOTE_NONE) {
                mUpVoteIV.clearColorFilter();
                mDownVoteIV.clearColorFilter();
                mUpVoteIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_background_transparent));
                mDownVoteIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_background_transparent));
            } else if (voteState == Comment.CommentVote.VOTE_UP) {
                mUpVoteIV.setColorFilter(ContextCompat.getColor(mContext, R.color.colorArrow));
                mUpVoteIV.setBackground(ContextCompat.getDrawable(SecurePrefManagerInit.getContext(), R.drawable.circle_background_green));
                mDownVoteIV.clearColorFilter();
                mDownVoteIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_background_transparent));
                AnimateViewsHelper.startUpVoteAnimation(mUpVoteIV);
            } else if (voteState == Comment.CommentVote.VOTE_DOWN) {
                mDownVoteIV.setColorFilter(ContextCompat.getColor(mContext, R.color.colorArrow));
                mDownVoteIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_background_red));
                mUpVoteIV.clearColorFilter();
                mUpVoteIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_background_transparent));
                AnimateViewsHelper.startDownVoteAnimation(mDownVoteIV);
            }
        }
    }

    /**
     * Only the most recent popup is tracked, because each more click replaces mMorePopup.
     */
    public void hidePopup() {
        if (mMorePopup != null && mMorePopup.isShowing()) {
            mMorePopup.dismiss();
        }
    }
}

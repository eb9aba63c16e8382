package com.valridor.ui.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.helpers.AnimateViewsHelper;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.model.Comment;
import com.valridor.model.Viner;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.non_scrollable.NonScrollableTextView;
import com.valridor.ui.posts.full_photo.FullPhotoActivity;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows one shared comment. Like SharePostViewHolder it keeps the vote counts and the current vote
 * locally, so a vote click updates the row at once while the request runs; the comment itself
 * changes only when the adapter commits or resets these values.
 */
public class ShareCommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Comments longer than this are clamped, with a "see more" link.
     */
    private static final int COLLAPSED_MAX_LINES = 3;

    @BindView(R.id.tv_comment_content)
    NonScrollableTextView mCommentContent;
    @BindView(R.id.comment_avatar_container)
    CircleImageView mCommentAuthorAvatar;
    @BindView(R.id.comment_author_name)
    TextView mCommentAuthorName;
    @BindView(R.id.comment_author_username)
    TextView mCommentAuthorUsername;
    @BindView(R.id.comment_time_container)
    TextView mCommentTime;
    @BindView(R.id.comment_date_container)
    TextView mCommentDate;
    @BindView(R.id.tv_op_indicator)
    TextView mOpIndicator;
    @BindView(R.id.tv_see_more)
    TextView mSeeMoreTV;
    @BindView(R.id.rl_more)
    RelativeLayout mCommentMoreRL;
    @BindView(R.id.rl_downvote)
    RelativeLayout mDownVoteRL;
    @BindView(R.id.rl_upvote)
    RelativeLayout mUpVoteRL;
    @BindView(R.id.tv_downvote)
    TextView mDownVoteTV;
    @BindView(R.id.tv_upvote)
    TextView mUpVoteTV;
    @BindView(R.id.tv_share)
    TextView mShareTV;
    @BindView(R.id.iv_upvote)
    ImageView mUpVoteIV;
    @BindView(R.id.iv_downvote)
    ImageView mDownVoteIV;
    @BindView(R.id.gif_icon_tv)
    TextView mGifIcon;
    @BindView(R.id.fl_media)
    FrameLayout mMediaLayout;
    @BindView(R.id.iv_comment_media)
    SimpleDraweeView mCommentMediaIV;
    @BindView(R.id.share_comment_pb)
    ProgressBar mShareCommentProgressBar;
    @BindView(R.id.v_more_drop_down_anchor)
    View mCommentDropDownAnchorView;

    private Comment mComment;
    private ShareAdapterActions mCallback;
    private int mNewsfeedPosition;
    /**
     * Null until the counts are read from the comment; setCommentView copies them in only then.
     */
    private Integer mVotesUpCounter, mVotesDownCounter;
    /**
     * The vote shown, as Comment.CommentVote values: "up", "down", or null for none.
     */
    private String mCurrentVote;

    /**
     * The comment and its feed position are fixed for this holder. Every callback reports
     * newsfeedPosition.
     */
    public ShareCommentViewHolder(View itemView, Comment comment, ShareAdapterActions callback, int newsfeedPosition) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mComment = comment;
        mCallback = callback;
        mNewsfeedPosition = newsfeedPosition;
    }

    public void setCommentView() {
        Context context = SecurePrefManagerInit.getContext();

        GlideHelper.setProfileImage(context, mCommentAuthorAvatar, mComment.getAuthor().getProfileImage());
        mCommentAuthorName.setText(mComment.getAuthor().getFirstName() + " " + mComment.getAuthor().getSurname());
        mCommentAuthorUsername.setText(context.getString(R.string.uniquename_prefix, mComment.getAuthor().getUsername()));
        mCommentTime.setText(DateFormatHelper.getDateWithFormat(DateFormatHelper.AM_PM_TIME, mComment.getDatetime()).toUpperCase());
        mCommentDate.setText(DateFormatHelper.getSuffixedDate(mComment.getDatetime()));

        // getPostAuthor is a Boolean, so null counts as not the post author.
        if (mComment.getAuthor().getPostAuthor() != null && mComment.getAuthor().getPostAuthor()) {
            mOpIndicator.setVisibility(View.VISIBLE);
        } else {
            mOpIndicator.setVisibility(View.GONE);
        }

        setCommentContent(context);

        if (mComment.getMediaUrl() != null) {
            mMediaLayout.setVisibility(View.VISIBLE);
            mCommentMediaIV.setVisibility(View.VISIBLE);
            GlideHelper.setImageWithGifIcon(context, mCommentMediaIV, mComment.getMedia(), mGifIcon, mShareCommentProgressBar);
        } else {
            mCommentMediaIV.setVisibility(View.GONE);
            mMediaLayout.setVisibility(View.GONE);
        }

        mShareTV.setText(String.valueOf(mComment.getShares()));

        // The counts are read from the comment only once, so an optimistic vote is not overwritten
        // by the comment's older numbers on a later bind.
        if (mVotesUpCounter == null || mVotesDownCounter == null) {
            resetVotes();
        }
        setVoteView();
    }

    /**
     * Drops the local vote state and reads it again from the comment, e.g. after a failed request.
     */
    public void resetVotes() {
        mVotesUpCounter = mComment.getVotesUp();
        mVotesDownCounter = mComment.getVotesDown();
        mCurrentVote = mComment.getCurrentVote();
    }

    /**
     * Stores the vote state shown into the comment, once the server has accepted it.
     */
    public void commitVotes() {
        if (mVotesUpCounter != null && mVotesDownCounter != null) {
            mComment.setVotesUp(mVotesUpCounter);
            mComment.setVotesDown(mVotesDownCounter);
            mComment.setCurrentVote(mCurrentVote);
        }
    }

    /**
     * Mentioned viners are shown as accent coloured links to their pages. Text longer than three
     * lines is clamped once laid out, with "see more" shown.
     */
    private void setCommentContent(final Context context) {
        SpannableStringBuilder content = new SpannableStringBuilder(
                mComment.getCommentContent() != null ? mComment.getCommentContent() : "");
        if (mComment.getVinersList() != null) {
            for (final Viner viner : mComment.getVinersList()) {
                String mention = "@" + viner.getUsername();
                int start = content.toString().indexOf(mention);
                if (start < 0) {
                    continue;
                }
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        ScreenNavigationHelper.goToVinerPage(textView.getContext(), viner.getId().toString());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                content.setSpan(clickableSpan, start, start + mention.length(), 0);
                content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                        start, start + mention.length(), 0);
            }
        }
        mCommentContent.setText(content);
        // Without a LinkMovementMethod, taps never reach the spans.
        mCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
        mCommentContent.setMaxLines(Integer.MAX_VALUE);
        mSeeMoreTV.setVisibility(View.GONE);
        mCommentContent.post(new Runnable() {
            @Override
            public void run() {
                if (mCommentContent.getLineCount() > COLLAPSED_MAX_LINES) {
                    mCommentContent.setMaxLines(COLLAPSED_MAX_LINES);
                    mSeeMoreTV.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Prints the local counters and colours the arrows after the local current vote.
     */
    private void setVoteView() {
        Context context = SecurePrefManagerInit.getContext();
        mUpVoteTV.setText(String.valueOf(mVotesUpCounter));
        mDownVoteTV.setText(String.valueOf(mVotesDownCounter));

        if (Comment.CommentVote.VOTE_UP.getValue().equals(mCurrentVote)) {
            mUpVoteIV.setColorFilter(ContextCompat.getColor(context, R.color.colorArrow));
            mUpVoteIV.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_background_green));
            mDownVoteIV.clearColorFilter();
            mDownVoteIV.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_background_transparent));
        } else if (Comment.CommentVote.VOTE_DOWN.getValue().equals(mCurrentVote)) {
            mDownVoteIV.setColorFilter(ContextCompat.getColor(context, R.color.colorArrow));
            mDownVoteIV.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_background_red));
            mUpVoteIV.clearColorFilter();
            mUpVoteIV.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_background_transparent));
        } else {
            mUpVoteIV.clearColorFilter();
            mUpVoteIV.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_background_transparent));
            mDownVoteIV.clearColorFilter();
            mDownVoteIV.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_background_transparent));
        }
    }

    @OnClick({R.id.tv_comment_content, R.id.tv_reply, R.id.share_comment_content_layout})
    void onReplyClicked() {
        if (mCallback != null) {
            mCallback.onSharedCommentReplyClicked(mNewsfeedPosition);
        }
    }

    @OnClick({R.id.comment_avatar_container, R.id.comment_author_name, R.id.comment_author_username})
    void onCommentAuthorInfoClicked() {
        if (mCallback != null) {
            mCallback.onSharedVinerProfileClicked(mNewsfeedPosition);
        }
    }

    @OnClick(R.id.tv_see_more)
    void onCommentSeeMoreClick() {
        // Posted so the expansion runs after the clamp posted by setCommentContent.
        mCommentContent.post(new Runnable() {
            @Override
            public void run() {
                mCommentContent.setMaxLines(Integer.MAX_VALUE);
                mCommentContent.setEllipsize(null);
                mSeeMoreTV.setVisibility(View.GONE);
            }
        });
    }

    /**
     * An up vote on an up-voted comment removes the vote; otherwise the comment gets an up vote,
     * which also withdraws a down vote. For example, with 10 up, 4 down and a down vote in place,
     * a click gives 11 up and 3 down.
     */
    @OnClick(R.id.rl_upvote)
    void onUpVoteCLicked() {
        if (mCallback == null || mVotesUpCounter == null) {
            return;
        }
        Comment.CommentVote newVote;
        if (Comment.CommentVote.VOTE_UP.getValue().equals(mCurrentVote)) {
            mVotesUpCounter--;
            mCurrentVote = null;
            newVote = Comment.CommentVote.VOTE_NONE;
        } else {
            if (Comment.CommentVote.VOTE_DOWN.getValue().equals(mCurrentVote)) {
                mVotesDownCounter--;
            }
            mVotesUpCounter++;
            mCurrentVote = Comment.CommentVote.VOTE_UP.getValue();
            newVote = Comment.CommentVote.VOTE_UP;
            AnimateViewsHelper.startUpVoteAnimation(mUpVoteIV);
        }
        setVoteView();
        mCallback.onSharedCommentChangeVoteState(mNewsfeedPosition, newVote);
    }

    /**
     * Mirrors onUpVoteCLicked for down votes.
     */
    @OnClick(R.id.rl_downvote)
    void onDownVoteClicked() {
        if (mCallback == null || mVotesDownCounter == null) {
            return;
        }
        Comment.CommentVote newVote;
        if (Comment.CommentVote.VOTE_DOWN.getValue().equals(mCurrentVote)) {
            mVotesDownCounter--;
            mCurrentVote = null;
            newVote = Comment.CommentVote.VOTE_NONE;
        } else {
            if (Comment.CommentVote.VOTE_UP.getValue().equals(mCurrentVote)) {
                mVotesUpCounter--;
            }
            mVotesDownCounter++;
            mCurrentVote = Comment.CommentVote.VOTE_DOWN.getValue();
            newVote = Comment.CommentVote.VOTE_DOWN;
            AnimateViewsHelper.startDownVoteAnimation(mDownVoteIV);
        }
        setVoteView();
        mCallback.onSharedCommentChangeVoteState(mNewsfeedPosition, newVote);
    }

    /**
     * Non-gif media opens full screen. For a gif, the visible gif icon means "not playing": a tap
     * hides the icon and loads the animation, and the next tap shows the icon and stops it.
     */
    @OnClick(R.id.iv_comment_media)
    void onMediaClick() {
        if (mComment.getMediaUrl() == null) {
            return;
        }
        if (MimeTypeMap.getFileExtensionFromUrl(mComment.getMediaUrl()).equals("gif")) {
            if (mGifIcon.getVisibility() == View.VISIBLE) {
                mGifIcon.setVisibility(View.GONE);
                GlideHelper.setImage(SecurePrefManagerInit.getContext(), mCommentMediaIV, mComment.getMediaUrl());
            } else {
                mGifIcon.setVisibility(View.VISIBLE);
                if (mCommentMediaIV.getController() != null && mCommentMediaIV.getController().getAnimatable() != null) {
                    mCommentMediaIV.getController().getAnimatable().stop();
                }
            }
        } else {
            FullPhotoActivity.startNewActivity(itemView.getContext(), mComment.getMediaUrl());
        }
    }

    @OnClick(R.id.iv_more)
    void onMoreClicked() {
        if (mCallback != null) {
            mCallback.onSharedCommentMoreClicked(mNewsfeedPosition, mCommentDropDownAnchorView);
        }
    }

    /**
     * Shares this comment again, as CommentsAdapter does for its rows.
     */
    @OnClick(R.id.rl_share)
    void onShareButtonClicked() {
        ShareData shareData = new ShareData();
        shareData.setComment(mComment);
        Intent intent = new Intent(itemView.getContext(), ShareActivity.class);
        intent.putExtra("model_arg", shareData);
        intent.putExtra("model_type", ViewType.ShareType.COMMENT);
        itemView.getContext().startActivity(intent);
    }
}

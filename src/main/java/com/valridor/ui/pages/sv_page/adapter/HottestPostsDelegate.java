/*
 * Renders the hottest-posts section of a page as one RecyclerView item type. onCreateViewHolder
 * inflates the layout and keeps the holder; onBindViewHolder stores the page type and post list in
 * delegate fields; the holder then fills its three post slots from those fields. Taps on a follow
 * icon, tag, author, post or the see-all button go to the PageActions callback with the slot
 * index. After registerBusEvent, FollowTag events act on the stored holder's follow icon at that
 * index. setCallback must run before any tap, since every listener calls mCallback without a
 * check.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.page.HottestPosts;
import com.valridor.model.page.PageData;
import com.valridor.ui.common.ViewType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HottestPostsDelegate implements PageItemDelegate {
    /**
     * Returned by getViewType; it differs from InformationBusinessDelegate's 21, so the two item
     * kinds never share a type.
     */
    private static final int HOTTEST_POSTS_VIEW_TYPE = 50;

    private PageActions mCallback;
    private Context mContext;
    private List<HottestPosts> hottestPosts;
    private ViewType.PageViewType type;
    /**
     * Only the most recently created holder is kept, and onEvent acts on it alone; the field is
     * null until onCreateViewHolder has run.
     */
    private HottestPostsViewHolder viewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_hottest_posts, parent, false);
        viewHolder = new HottestPostsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData tagData) {
        // Both values live on the delegate, not the holder, so the holder's loop and its click
        // listeners read whatever page was bound last.
        type = tagData.getType();
        hottestPosts = tagData.getHottestPosts();
        ((HottestPostsViewHolder) holder).assignHottestPosts();
    }

    @Override
    public int getViewType() {
        return HOTTEST_POSTS_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        mCallback = callback;
    }

    @Override
    public void registerBusEvent() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent.FollowTag event) {
        if(!event.isSuccesfullyChanged)
            viewHolder.goBackToPrevState(event.position);
        viewHolder.enableFollow(true,event.position);
    }

    /**
     * Inner class, so it reads the delegate's hottestPosts, type, mContext and mCallback directly.
     */
    class HottestPostsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Three fixed slots; post number i of the list is drawn in slot i.
         */
        @BindViews({R.id.first_post, R.id.second_post, R.id.third_post})
        LinearLayout[] mHottestPosts;
        @BindView(R.id.posts_container)
        LinearLayout mPostsContainer;
        @BindView(R.id.see_all_posts_btn)
        TextView mSeeAllPostsTV;
        @BindView(R.id.no_activity_to_show)
        TextView mNoActivityToShow;
        @BindView(R.id.hottest_post_label)
        TextView mHottestPostLabel;

        HottestPostsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void assignHottestPosts() {
            // Three cases: a null list hides the whole container; an empty list shows the
            // no-activity text and hides every slot; a non-empty list fills one slot per post.
            if (hottestPosts == null) {
                mPostsContainer.setVisibility(View.GONE);
            } else {
                mPostsContainer.setVisibility(View.VISIBLE);
                if (hottestPosts.size() == 0) {
                    mNoActivityToShow.setVisibility(View.VISIBLE);
                    mSeeAllPostsTV.setAllCaps(false);
                    for (LinearLayout hottestPost : mHottestPosts) {
                        hottestPost.setVisibility(View.GONE);
                    }
                } else {
                    // i walks the slots in step with the list, so the first post goes to
                    // first_post, the second to second_post, and so on.
                    int i = 0;
                    mNoActivityToShow.setVisibility(View.GONE);
                    for (final HottestPosts hottestPost : hottestPosts) {
                        mHottestPosts[i].setVisibility(View.VISIBLE);

                        LinearLayout mAuthorInfoLL = (LinearLayout) mHottestPosts[i].findViewById(R.id.author_info_ll);

                        final TextView mPrimaryTagTV = (TextView) mHottestPosts[i].findViewById(R.id.primary_tag_tv);
                        final ImageView mPrimaryTagIV = (ImageView) mHottestPosts[i].findViewById(R.id.primary_tag_follow_iv);
                        RatingBar mRatingBar = (RatingBar) mHottestPosts[i].findViewById(R.id.primary_tag_rating_bar);

                        TextView mAuthorName = (TextView) mHottestPosts[i].findViewById(R.id.author_name);
                        TextView mAuthorUniquename = (TextView) mHottestPosts[i].findViewById(R.id.author_username);
                        ImageView mAuthorPhoto = (ImageView) mHottestPosts[i].findViewById(R.id.avatar_container);

                        TextView mDate = (TextView) mHottestPosts[i].findViewById(R.id.date_tv);

                        TextView mPostContent = (TextView) mHottestPosts[i].findViewById(R.id.post_content_tv);

                        // The slot index is copied into a final local so that each listener
                        // reports the slot it was set on, not a later loop value.
                        final int pos = i;

                        // VINER pages show the post's tag instead of its author. The review, wiki,
                        // business, link, hashtag and channel types show the author and hide the
                        // tag. Other types set neither and get only the shared fields below.
                        switch (type) {
                            case VINER:
                                mAuthorInfoLL.setVisibility(View.GONE);
                                mHottestPostLabel.setText(mContext.getString(R.string.viner_profile_hottest_posts_label));
                                if (hottestPost.getHottestPostsTag() != null) {
                                    mPrimaryTagTV.setVisibility(View.VISIBLE);
                                    mPrimaryTagTV.setText(hottestPost.getHottestPostsTag().getTag());

                                    // The selection follows the tag's followed flag only when that
                                    // flag is not null; otherwise the icon keeps its earlier
                                    // state.
                                    if (hottestPost.getHottestPostsTag().getFollowed() != null)
                                        mPrimaryTagIV.setSelected(hottestPost.getHottestPostsTag().getFollowed());

                                    mPrimaryTagIV.setVisibility(View.VISIBLE);
                                    mPrimaryTagIV.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Disabling the icon blocks further taps until onEvent
                                            // enables it again. The selection is flipped at once
                                            // from the list's followed flag, and the toast gets
                                            // that same flag before changeFollowState is asked to
                                            // apply the change.
                                            enableFollow(false, pos);
                                            mPrimaryTagIV.setSelected(!hottestPosts.get(pos).getHottestPostsTag().getFollowed());
                                            ToastMessageHelper.showTagFollowUnfollowMessage(mContext, hottestPosts.get(pos).getHottestPostsTag().getFollowed());
                                            mCallback.changeFollowState(pos);
                                        }
                                    });
                                    mPrimaryTagTV.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mCallback.goToTagPage(pos);
                                        }
                                    });
                                } else {
                                    mPrimaryTagIV.setVisibility(View.GONE);
                                    mPrimaryTagTV.setVisibility(View.GONE);
                                    mRatingBar.setVisibility(View.GONE);
                                }
                                break;
                            case REVIEW:
                            case WIKI:
                            case TAG_BUSINESS:
                            case TAG_LINK:
                            case PAIRED_LINK:
                            case PAIRED_REVIEW:
                            case HASHTAG:
                            case CHANNEL:
                                mAuthorInfoLL.setVisibility(View.VISIBLE);
                                // A named author gets first name and surname joined by a space,
                                // the profile image, and a click that opens that author. An
                                // anonymous post gets the anonymous avatar and labels and no new
                                // click listener.
                                if (!hottestPost.isPostAnonymous()) {
                                    mAuthorName.setText(hottestPost.getAuthor().getFirstName() + " " + hottestPost.getAuthor().getSurname());
                                    GlideHelper.setProfileImage(mContext, mAuthorPhoto, hottestPost.getAuthor().getProfileImage());
                                    mAuthorInfoLL.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mCallback.onVinerClicked(pos);
                                        }
                                    });
                                } else {
                                    mAuthorPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_ano_avatar));
                                    mAuthorName.setText(R.string.anonymous);
                                    mAuthorUniquename.setText(R.string.anonymous_with_placeholder);
                                }
                                // When isPostAuthor() is true, this replaces the anonymous
                                // username line. Such a post then shows the prefixed username even
                                // though its name and avatar stay anonymous.
                                if (hottestPost.isPostAuthor() || !hottestPost.isPostAnonymous())
                                    mAuthorUniquename.setText(mContext.getResources().getString(R.string.uniquename_prefix, hottestPost.getAuthor().getUsername()));

                                mPrimaryTagTV.setVisibility(View.GONE);
                                mPrimaryTagIV.setVisibility(View.GONE);
                                // The rating bar is hidden here when there is no tag or no tag
                                // text. The check after the switch may show it again when a tag
                                // object exists.
                                if(hottestPost.getHottestPostsTag() == null || hottestPost.getHottestPostsTag().getTag() == null)
                                    mRatingBar.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }

                        // Runs once per post, so the see-all label and caps are set again for each
                        // slot, to the same values.
                        mSeeAllPostsTV.setText(mContext.getString(R.string.viner_profile_see_all_posts_label));
                        mSeeAllPostsTV.setAllCaps(true);

                        if (hottestPost.getHottestPostsTag() != null) {
                            // Compares with the lower-case enum name, so only a type string of
                            // exactly hashtag matches. Example: a hashtag with author score 0
                            // hides the bar; a hashtag with score 3, or any other type with score
                            // 0, shows the bar at that rating.
                            boolean isHashtag = GeneralTag.TagType.HASHTAG.name().toLowerCase().equals(hottestPost.getHottestPostsTag().getType());
                            boolean authorScore = hottestPost.getHottestPostsTag().getAuthorScore() == 0 ? true : false;
                            // rating bar is hidden only for unscored hashtags
                            if (authorScore && isHashtag)
                                mRatingBar.setVisibility(View.GONE);
                            else {
                                mRatingBar.setVisibility(View.VISIBLE);
                                mRatingBar.setRating(hottestPost.getHottestPostsTag().getAuthorScore());
                            }
                        }

                        mDate.setText(hottestPost.getDate());
                        mPostContent.setText(hottestPost.getPostContent());
                        mPostContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallback.onPostClicked(pos);
                            }
                        });
                        i++;
                    }
                }
            }
        }

        @OnClick(R.id.see_all_posts_btn)
        void seeAllPostsClicked(){
            mCallback.onSeeAllPostsClick();
        }

        void goBackToPrevState(int position){
            // Restores the follow icon's selection from the list's followed flag at that index;
            // the range 0 to 2 matches the three slots.
            if(position>=0 && position<3) {
                ImageView mPrimaryTagIV = (ImageView) mHottestPosts[position].findViewById(R.id.primary_tag_follow_iv);
                mPrimaryTagIV.setSelected(hottestPosts.get(position).getHottestPostsTag().getFollowed());
            }
        }

        /**
         * Turns taps on that slot's follow icon off or on; positions outside the three slots are
         * ignored.
         */
        void enableFollow(boolean enable, int position){
            if(position>=0 && position<3) {
                ImageView mPrimaryTagIV = (ImageView) mHottestPosts[position].findViewById(R.id.primary_tag_follow_iv);
                mPrimaryTagIV.setEnabled(enable);
            }
        }
    }
}

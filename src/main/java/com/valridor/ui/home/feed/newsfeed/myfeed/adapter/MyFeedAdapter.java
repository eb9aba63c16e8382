/*
 * Shows one feed list as a header row, post rows and a footer row, and maps each adapter position
 * to one of the three. The presenter hands over its post list through setNewsFeed or refreshPosts.
 * Trending tags arrive through setTrendingTagsData, which redraws the header itself. The footer
 * holder is cached, so the end-of-feed flag and the load progress reach it without a rebind. Post
 * rows share one expand-state map, which is written into a caller's bundle and read back with the
 * end-of-feed flag.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.common.FooterViewHolder;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.posts.MyfeedAdapterActions;
import com.valridor.ui.common.posts.NewsfeedBaseAdapter;
import com.valridor.ui.common.posts.PostViewHolder;
import com.valridor.ui.share.adapter.ShareAdapterActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feed list: one trending tags header row, then a row per post, then one footer row. Posts sit at
 * adapter position getAbsoluteNewfeedTopSectionSize() + their index in the feed list, which the
 * post rows subtract again before calling back.
 */
public class MyFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewsfeedBaseAdapter {

    /**
     * Myfeed Types
     */
    public static final int MY_FEED_TRENDING_TAGS_VIEW_TYPE = 0;
    public static final int MY_FEED_ROW_VIEW_TYPE = 1;
    public static final int MY_FEED_FOOTER_VIEW_TYPE = 2;

    /**
     * Rows above the first post: the trending tags header.
     */
    private static final int TOP_SECTION_SIZE = 1;

    /**
     * Bundle keys that saveStateToArgs writes and restoreStateFromArgs reads back; both methods
     * must keep using the same keys.
     */
    private static final String ALL_FEEDS_HAS_BEEN_LOADED_KEY = "ALL_FEEDS_HAS_BEEN_LOADED";
    private static final String DROP_DOWN_MAP_KEY = "DROP_DOWN_MAP";

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<NewsfeedModel> mPosts;
    private List<Tag> mTrendingTags;
    /**
     * Handed to each post row when the row is created; restoreStateFromArgs replaces this field
     * with the saved map rather than filling the current one.
     */
    private HashMap<Long, Boolean> mExpandState = new HashMap<>();
    /**
     * True once the feed has no more pages. setNewsFeed resets it, setAllFeedsHasBeenLoaded sets
     * it, and the footer shows it on each bind.
     */
    private boolean mAllFeedsHasBeenLoaded = false;

    private MyfeedAdapterActions mCallback;
    private ShareAdapterActions mShareCallback;
    private TrendingTagsActions mTrendingTagsCallback;

    /**
     * Only the most recently created footer holder is kept, and it is the one
     * setAllFeedsHasBeenLoaded and showFooterProgress update.
     */
    private FooterViewHolder mFooterViewHolder;
    /**
     * Only this one post row, the last one bound, gets refreshShareAdapter; rows bound earlier are
     * not reached.
     */
    private PostViewHolder mLastBoundPostViewHolder;

    public MyFeedAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case MY_FEED_TRENDING_TAGS_VIEW_TYPE:
                holder = new TrendingTagsViewHolder(mInflater.inflate(R.layout.list_item_trending_tags_header, parent, false));
                break;
            case MY_FEED_FOOTER_VIEW_TYPE:
                // Kept so the loaded flag and the progress can reach the footer without a rebind.
                mFooterViewHolder = new FooterViewHolder(mInflater.inflate(R.layout.list_item_footer_view, parent, false));
                holder = mFooterViewHolder;
                break;
            case MY_FEED_ROW_VIEW_TYPE:
            default:
                View cellView = mInflater.inflate(R.layout.list_item_my_feed_new_root_view, parent, false);
                // FEED origin hides the post date in the row.
                holder = new PostViewHolder(cellView, mActivity, mCallback, mShareCallback, mExpandState,
                        ViewType.OriginPostViewType.FEED.value(), this);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            // The header offset is subtracted to get the list index. With 3 posts, positions 1 to
            // 3 read indexes 0 to 2, position 0 is the header and position 4 is the footer.
            mLastBoundPostViewHolder = (PostViewHolder) holder;
            ((PostViewHolder) holder).refresh(mPosts.get(position - TOP_SECTION_SIZE), false);
        } else if (holder instanceof TrendingTagsViewHolder) {
            ((TrendingTagsViewHolder) holder).bind(mTrendingTags);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(mAllFeedsHasBeenLoaded, mActivity.getString(R.string.no_more_posts));
        }
    }

    @Override
    public int getItemCount() {
        // The trailing 1 is the footer. With a null or empty list the count is 2: the header plus
        // the footer.
        return TOP_SECTION_SIZE + getPostsCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < TOP_SECTION_SIZE) {
            return MY_FEED_TRENDING_TAGS_VIEW_TYPE;
        }
        // With 3 posts the footer sits at 1 + 3 = 4, and positions 1 to 3 are post rows.
        return position == TOP_SECTION_SIZE + getPostsCount() ? MY_FEED_FOOTER_VIEW_TYPE : MY_FEED_ROW_VIEW_TYPE;
    }

    @Override
    public int getAbsoluteNewfeedTopSectionSize() {
        return TOP_SECTION_SIZE;
    }

    public void setCallback(MyfeedAdapterActions callback) {
        mCallback = callback;
    }

    public void setShareCallback(ShareAdapterActions shareCallback) {
        mShareCallback = shareCallback;
    }

    public void setTrendingTagsCallback(TrendingTagsActions trendingTagsCallback) {
        mTrendingTagsCallback = trendingTagsCallback;
    }

    /**
     * Keeps the presenter's list itself, so posts it appends or removes show on the next notify.
     * A new first page clears the end-of-feed state.
     */
    public void setNewsFeed(ArrayList<NewsfeedModel> posts) {
        mPosts = posts;
        mAllFeedsHasBeenLoaded = false;
    }

    /**
     * Unlike setNewsFeed, this redraws every row and leaves the end-of-feed flag as it is.
     */
    public void refreshPosts(ArrayList<NewsfeedModel> posts) {
        mPosts = posts;
        notifyDataSetChanged();
    }

    /**
     * Redraws the header at once; the caller does not notify for trending tags.
     */
    public void setTrendingTagsData(ArrayList<Tag> trendingTags) {
        mTrendingTags = trendingTags;
        // The header is always at position 0, because TOP_SECTION_SIZE is 1.
        notifyItemChanged(0);
    }

    public void refreshShareAdapter() {
        if (mLastBoundPostViewHolder != null) {
            mLastBoundPostViewHolder.refreshShareAdapter();
        }
    }

    public void setAllFeedsHasBeenLoaded() {
        mAllFeedsHasBeenLoaded = true;
        // A footer that is not created yet reads the flag on its first bind instead.
        if (mFooterViewHolder != null) {
            mFooterViewHolder.bind(true, mActivity.getString(R.string.no_more_posts));
        }
    }

    public void showFooterProgress(boolean visible) {
        if (mFooterViewHolder != null) {
            mFooterViewHolder.showProgress(visible);
        }
    }

    public void saveStateToArgs(Bundle b) {
        if (b != null) {
            b.putBoolean(ALL_FEEDS_HAS_BEEN_LOADED_KEY, mAllFeedsHasBeenLoaded);
            b.putSerializable(DROP_DOWN_MAP_KEY, mExpandState);
        }
    }

    /**
     * A null bundle, or one without saved state, leaves the adapter as it is.
     */
    @SuppressWarnings("unchecked")
    public void restoreStateFromArgs(Bundle b) {
        if (b != null) {
            // The current value is the default, so a bundle without this key keeps the flag
            // unchanged.
            mAllFeedsHasBeenLoaded = b.getBoolean(ALL_FEEDS_HAS_BEEN_LOADED_KEY, mAllFeedsHasBeenLoaded);
            // instanceof is also false for a missing entry, so the map is only replaced when one
            // was saved.
            if (b.getSerializable(DROP_DOWN_MAP_KEY) instanceof HashMap) {
                mExpandState = (HashMap<Long, Boolean>) b.getSerializable(DROP_DOWN_MAP_KEY);
            }
        }
    }

    private int getPostsCount() {
        // mPosts stays null until the first setNewsFeed or refreshPosts, which counts as zero
        // posts.
        return mPosts != null ? mPosts.size() : 0;
    }

    /**
     * Header with up to three trending tags. A tag name opens its page, the icon follows or
     * unfollows it and "see all" opens the full trending list.
     */
    class TrendingTagsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mTagsContainer;

        TrendingTagsViewHolder(View itemView) {
            super(itemView);
            mTagsContainer = (LinearLayout) itemView.findViewById(R.id.trending_tags_container);
            itemView.findViewById(R.id.trending_tags_see_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTrendingTagsCallback != null) {
                        mTrendingTagsCallback.onSeeAllClicked();
                    }
                }
            });
        }

        void bind(List<Tag> tags) {
            // Holders are reused, so the tag rows are rebuilt from scratch on each bind rather
            // than added to the old ones.
            mTagsContainer.removeAllViews();
            // Without tags the header takes no space.
            itemView.setVisibility(tags == null || tags.isEmpty() ? View.GONE : View.VISIBLE);
            // GONE alone may still leave the row its layout height, so the height is also set to
            // 0.
            itemView.getLayoutParams().height = tags == null || tags.isEmpty() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            // An empty list passes this check and the loop adds nothing.
            if (tags == null) {
                return;
            }

            for (int i = 0; i < tags.size(); i++) {
                // The index in the list given to bind is what the callbacks receive, so the caller
                // must resolve it against the same list.
                final int tagPosition = i;
                final Tag tag = tags.get(i);
                LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.list_item_my_feed_tags_container_single_tag,
                        mTagsContainer, false);

                TextView tagName = (TextView) row.findViewById(R.id.tag_name);
                tagName.setText(tag.getFormattedTag(mActivity, true));
                tagName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTrendingTagsCallback != null) {
                            mTrendingTagsCallback.onTrendingTagSelectedAt(tagPosition);
                        }
                    }
                });

                RatingBar ratingBar = (RatingBar) row.findViewById(R.id.rating_bar);
                float score = parseScore(tag.getScoreAvg());
                // parseScore gives 0 for a null or non-numeric score. "4.5" shows four and a half
                // stars, while "0" hides the bar but keeps its space, because the bar is set
                // INVISIBLE rather than GONE.
                if (score > 0) {
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingBar.setRating(score);
                } else {
                    ratingBar.setVisibility(View.INVISIBLE);
                }

                // The icon flips at once and stays disabled until the header is bound again with
                // the server's answer; the toast gets the state from before the tap.
                final ImageView followButton = (ImageView) row.findViewById(R.id.tag_follow_button);
                final boolean isFollowed = tag.getFollowed();
                followButton.setSelected(isFollowed);
                // The button is re-enabled on every bind, because a recycled row may still carry
                // the disabled state from an earlier tap.
                followButton.setEnabled(true);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setEnabled(false);
                        view.setSelected(!isFollowed);
                        ToastMessageHelper.showTagFollowUnfollowMessage(mActivity, isFollowed);
                        if (mTrendingTagsCallback != null) {
                            mTrendingTagsCallback.onFollowUnfollowClicked(tagPosition);
                        }
                    }
                });

                row.setGravity(Gravity.CENTER_VERTICAL);
                mTagsContainer.addView(row);
            }
        }

        /**
         * Turns the server's score text into a float, giving 0 when the text is null or cannot be
         * parsed.
         */
        private float parseScore(String scoreAvg) {
            try {
                return scoreAvg != null ? Float.parseFloat(scoreAvg) : 0f;
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
    }
}

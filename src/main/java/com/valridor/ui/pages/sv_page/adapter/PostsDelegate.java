/*
 * Renders the post statistics row of a page. It shows one bar row per score, with a width scaled
 * to that score's number of ratings, then a summary line with average and total, and the counts of
 * posts without rating or influence. onCreateViewHolder saves the context, and onBindViewHolder
 * passes the page's TagPosts to the holder. The holder reads mContext and mCallback from the
 * enclosing delegate, so setCallback must run before a row is clicked. getMaxRating supplies the
 * scale for the bars.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.model.page.PageData;
import com.valridor.model.page.PostsStatistics;
import com.valridor.model.page.TagPosts;
import com.valridor.ui.common.ViewType;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostsDelegate implements PageItemDelegate {

    private static final int POSTS_VIEW_TYPE = 40;
    private PageActions mCallback;
    private ViewType.PageViewType type;
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_post_tags, parent, false);
        return new PostsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData pageData) {
        type = pageData.getType();
        ((PostsViewHolder) holder).assignPosts(pageData.getPostStats());
    }

    @Override
    public int getViewType() {
        return POSTS_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        mCallback = callback;
    }

    class PostsViewHolder extends RecyclerView.ViewHolder {

        @BindViews({R.id.stat1, R.id.stat2, R.id.stat3, R.id.stat4, R.id.stat5})
        PercentRelativeLayout[] postStats;

        @BindView(R.id.stat7)
        TextView mPostsWithNoInfluence;

        @BindView(R.id.see_score_profile)
        TextView mSeeScoreProfile;

        @BindView(R.id.posts_statistics_tv)
        TextView mPostsStatistics;

        @BindView(R.id.stat6)
        TextView stat6;

        PostsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void assignPosts(TagPosts tagPosts) {
            int totalPosts = tagPosts.getNumberOfVotes();

            //get max posts count
            int maxPostsCount = getMaxRating(tagPosts.getPostsStats());

            // posts statistics
            mSeeScoreProfile.setEnabled(true);
            // Widths are fractions of the row. The largest count gets 0.7, and any non-zero count
            // gets at least 0.05 so its bar stays visible.
            float maxWidth = 0.7f;
            float minWidth = 0.05f;
            // With a null list nothing below runs, so the bars, summary and zero-influence line
            // keep whatever a previous bind left.
            if (tagPosts.getPostsStats() != null) {
                int i = 0;
                for (final PostsStatistics postStat : tagPosts.getPostsStats()) {

                    // Example: max 40 and ratings 10 give 10/40*0.7 = 0.175, while ratings 1 give
                    // 0.0175, which is raised to 0.05 below. A max of 0 yields width 0 instead of
                    // dividing by zero.
                    float ratingsWidth = maxPostsCount == 0 ? 0f : (((float) postStat.getRatings()) / maxPostsCount) * maxWidth;

                    // Every entry except the last fills postStats[i], and the last entry is shown
                    // as text in stat6. With five bar rows, the list can hold at most six entries
                    // before i passes the array's end.
                    if (i != tagPosts.getPostsStats().size() - 1) {

                        TextView scoreTV = ((TextView) postStats[i].findViewById(R.id.score_tv));
                        scoreTV.setText(String.valueOf(postStat.getScore()));

                        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) postStats[i].findViewById(R.id.ratings_iv).getLayoutParams();
                        // A zero width also clears the count label, so an empty bar shows no
                        // number.
                        if (ratingsWidth == 0f) {
                            ((TextView) postStats[i].findViewById(R.id.ratings_tv)).setText("");
                            layoutParams.getPercentLayoutInfo().widthPercent = 0f;
                        } else {
                            PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = layoutParams.getPercentLayoutInfo();
                            percentLayoutInfo.widthPercent = ratingsWidth < minWidth ? minWidth : ratingsWidth;
                            ((TextView) postStats[i].findViewById(R.id.ratings_tv)).setText(String.valueOf(postStat.getRatings()));
                        }
                        // Setting the params again makes the view lay out with the changed
                        // percentage.
                        postStats[i].findViewById(R.id.ratings_iv).setLayoutParams(layoutParams);

                        postStats[i].setVisibility(View.VISIBLE);
                        // Each bind replaces the previous listener. The captured postStat makes
                        // the click report this row's score.
                        postStats[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCallback.onScoreClicked(postStat.getScore());
                            }
                        });

                    } else {//other score
                        final int postCount = postStat.getRatings();
                        // The plural suffix is 's' for any count except 1, and otherwise the char
                        // with code 0. It is passed as a format argument of the string resource.
                        final char s = postCount != 1 ? 's' : 0;
                        stat6.setText(mContext.getString(R.string.posts_with_no_rating_or_influence, postCount + "", s));
                    }
                    i++;
                }

                mPostsStatistics.setVisibility(View.VISIBLE);
                char s = totalPosts != 1 ? 's' : 0;
                // Locale.US keeps the number format of the average the same whatever the device
                // locale is.
                mPostsStatistics.setText(String.format(Locale.US, mContext.getResources().getString(R.string.post_statistics_label), tagPosts.getAvgScore(), totalPosts, s));
                //ZeroInfluence posts
                if (tagPosts.getZeroInfluence() != 0) {
                    // Shown only when some posts have zero influence. The else branch hides it, so
                    // a reused holder drops an earlier count.
                    mPostsWithNoInfluence.setVisibility(View.VISIBLE);
                    char post_s = tagPosts.getZeroInfluence() != 1 ? 's' : 0;
                    mPostsWithNoInfluence.setText(mContext.getString(R.string.posts_with_no_rating_or_influence, tagPosts.getZeroInfluence() + "", post_s));
                } else {
                    mPostsWithNoInfluence.setVisibility(View.GONE);
                }
            }
        }

        @OnClick(R.id.see_score_profile)
        void onSeeScoreProfileClick() {
            // Reached through the generated binding's debounced listener.
            mCallback.onSeeScoreProfile();
        }
    }

    /**
     * Returns 0 for a null or empty list. Entries with score 0 are skipped: (score 5, ratings 12),
     * (0, 30), (3, 8) give 12.
     */
    private int getMaxRating(List<PostsStatistics> mPostStatistics) {
        int max = 0;
        if (mPostStatistics == null) {
            return max;
        }
        for (int i = 0; i < mPostStatistics.size(); i++) {
            if (max < mPostStatistics.get(i).getRatings() && mPostStatistics.get(i).getScore() != 0) {
                max = mPostStatistics.get(i).getRatings();
            }
        }
        return max;
    }

    @Override
    public void registerBusEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * Empty handler that lets EventBus accept the registration made in registerBusEvent.
     */
    @Subscribe
    public void onEvent(FollowChangedEvent event) {

    }
}

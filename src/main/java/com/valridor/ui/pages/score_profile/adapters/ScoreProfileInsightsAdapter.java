/*
 * Feeds a RecyclerView with score insight rows, one per list entry, where each entry's integer
 * type picks both the row layout and how the row is filled. getItemViewType returns that type,
 * onCreateViewHolder inflates a gender row for 0 or 1 and an overall row for 2, and
 * onBindViewHolder writes the entry's votes and its rate, rounded to one decimal, into that row.
 * The list reference is kept as given, so later changes to it show only after the adapter is
 * notified.
 */
package com.valridor.ui.pages.score_profile.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.model.score_profile.InsightsAdapterModel;

import java.util.List;
import java.util.Locale;

public class ScoreProfileInsightsAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    @NonNull
    private List<InsightsAdapterModel> mInsightsList;

    @NonNull
    private Context mContext;

    /**
     * Both arguments are checked at once, so a null context or list throws NullPointerException
     * here instead of during layout.
     */
    public ScoreProfileInsightsAdapter(@NonNull Context context,
                                       @NonNull List<InsightsAdapterModel> insightsList) {
        mContext = Preconditions.checkNotNull(context);
        mInsightsList = Preconditions.checkNotNull(insightsList);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 0, 1 or 2, so the checkNotNull on return throws
        // NullPointerException for an unknown type.
        RecyclerView.ViewHolder viewHolder = null;
        int layoutForGender;
        int layoutForOverall;

        layoutForGender = R.layout.list_item_score_profile_insights_gender;
        layoutForOverall = R.layout.list_item_score_profile_insights_overall;

        // 0 = men, 1 = women, 2 = overall
        switch (viewType){
            case 2: {
                viewHolder = new OverallViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        layoutForOverall, parent, false
                ));
                break;
            }
            case 0: {

                 viewHolder = new GenderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        layoutForGender, parent, false
                ));

                break;
            }

            // Men and women share one layout; the icon and label that tell them apart are set in
            // onBindViewHolder.
            case 1: {
                viewHolder = new GenderViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        layoutForGender, parent, false
                ));

                break;
            }

            default: {
                break;
            }

        }

        return Preconditions.checkNotNull(viewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InsightsAdapterModel insight = mInsightsList.get(position);
        // The holder's class picks the branch, and it agrees with the entry because the holder was
        // created for getItemViewType of the same position.
        if (holder instanceof GenderViewHolder){
            // Type 0 gets the men icon and label, type 1 the women ones. Gender rows put the count
            // first, so 12 votes gives "12 " plus the label, while overall rows put the label
            // first. Locale.US keeps a period as the decimal mark, so a rate of 3.46 prints "3.5".
            if (insight.getType() == 0){
                ((GenderViewHolder) holder).mImageGenderIV.setImageResource(R.drawable.ic_men);
                ((GenderViewHolder) holder).mNameGenderTV.setText(R.string.score_profile_men);
            } else if (insight.getType() == 1){
                ((GenderViewHolder) holder).mImageGenderIV.setImageResource(R.drawable.ic_woman);
                ((GenderViewHolder) holder).mNameGenderTV.setText(R.string.score_profile_women);
            }
            ((GenderViewHolder) holder).mVotesGenderTV.setText(
                    insight.getVotes()
                            + " "
                            + mContext.getString(R.string.score_profile_posts_gender));

            ((GenderViewHolder) holder).mRateTV.setText(
                    String.format(Locale.US, "%1$.1f", insight.getRate()));

        } else if (holder instanceof OverallViewHolder){
            ((OverallViewHolder)holder).mVotesOverallTV.setText(
                    mContext.getString(R.string.score_profile_posts_overall)
                            + " "
                            + insight.getVotes()
            );
                                ((OverallViewHolder)holder).mRateOverallTV.setText(
                    mContext.getString(R.string.score_profile_rate_overall)
                            + " "
                            + String.format(
                                    Locale.US,
                                    "%1$.1f",
                                    insight.getRate()
                                    )
                   );
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is returned unchanged, so it must be 0, 1 or 2 to match
        // onCreateViewHolder.
        return mInsightsList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mInsightsList.size();
    }

    /**
     * A non-static inner class, so each holder refers to its adapter; the fields are
     * package-private because the binding class assigns them directly.
     */
    public class GenderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gender_name)
        TextView mNameGenderTV;
        @BindView(R.id.iv_gender_image)
        ImageView mImageGenderIV;
        @BindView(R.id.tv_gender_votes)
        TextView mVotesGenderTV;
        @BindView(R.id.tv_rate_text)
        TextView mRateTV;

        public GenderViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView; a missing id in the gender layout
            // fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    public class OverallViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_overall_rate) TextView mRateOverallTV;
        @BindView(R.id.tv_overall_votes) TextView mVotesOverallTV;

        public OverallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}

/*
 * Holds one row of a hashtag list. The constructor binds three views with Butter Knife and makes
 * the whole row clickable. bindViewHolder fills in the name, the post count and the rating. A tap
 * passes the row's layout position to AllHashtagsActions.
 */
package com.valridor.ui.common.tags;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;

public class HashtagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    @BindView(R.id.rating_bar) RatingBar mRatingBar;
    @BindView(R.id.vines_tv) TextView mVinesTV;
    @BindView(R.id.hashtag_name_tv) TextView mNameTV;
    private AllHashtagsActions mActions;
    private Context mContext;

    public HashtagViewHolder(View itemView, AllHashtagsActions mActions, Context mContext) {
        super(itemView);
        // Binding has to happen before bindViewHolder, or the three view fields are still null.
        ButterKnife.bind(this, itemView);
        this.mContext = mContext;
        this.mActions = mActions;
        itemView.setOnClickListener(this);
    }
    public void onClick(View view) {
        // getLayoutPosition returns the position in the current layout, which can differ from the
        // adapter position while updates are pending.
        mActions.goToPairedHashtag(getLayoutPosition());
    }

    public void bindViewHolder(String name, long posts, float rating){
        mNameTV.setText(mContext.getString(R.string.hashtag_prefix) + name);
        // The count is cast to int and used both to choose the plural form and as the format
        // argument, so 1 picks the singular form.
        mVinesTV.setText(String.format(mContext.getResources().getQuantityString(R.plurals.num_post, (int)posts, (int)posts)));
        mRatingBar.setRating(rating);
    }

    /**
     * The host implements this to handle taps on rows.
     */
    public interface AllHashtagsActions{
        void goToPairedHashtag(int pos);
    }
}

/*
 * Shows hashtag rows in a RecyclerView, followed by a single footer row that holds a progress
 * view. Item count and view type both come from the list size: every index below it is a hashtag
 * cell, and the index equal to it is the footer. The footer's progress view stays visible until
 * the loaded flag is set, either by an empty starting list or through allUsersLoaded. Hashtag
 * cells forward user actions to the AllHashtagsActions passed in.
 */
package com.valridor.ui.pages.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.model.general.GeneralTag;
import com.valridor.ui.common.tags.HashtagViewHolder;

import java.util.List;

public class AllHashtagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HASHTAG_VIEW_HOLDER = 1;
    private static final int FOOTER_VIEW_HOLDER = 2;

    private Context mContext;
    private HashtagViewHolder.AllHashtagsActions mActions;
    private boolean mAllUsersLoaded = false;
    private List<GeneralTag> mHashtags;

    public AllHashtagsAdapter(Context context, HashtagViewHolder.AllHashtagsActions actions,
                              List<GeneralTag> hashtagList) {
        this.mContext = context;
        this.mActions = actions;
        this.mHashtags = hashtagList;
        // An empty starting list counts as fully loaded, so the footer spinner is hidden from its
        // first bind.
        mAllUsersLoaded = mHashtags.isEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than FOOTER_VIEW_HOLDER falls through to a hashtag cell.
        switch (viewType) {
            case FOOTER_VIEW_HOLDER:
                View cellView = LayoutInflater.from(mContext).inflate(R.layout.list_item_footer, parent, false);
                holder = new FooterViewHolder(cellView);
                break;
            case HASHTAG_VIEW_HOLDER:
            default:
                cellView = LayoutInflater.from(mContext).inflate(R.layout.list_item_hashtag, parent, false);
                holder = new HashtagViewHolder(cellView, mActions, mContext);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case FOOTER_VIEW_HOLDER:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // The spinner shows only while more hashtags may still arrive; the flag is read at
                // bind time, so a later change appears only when the footer is bound again.
                footerViewHolder.mFooterProgressView.setVisibility(mAllUsersLoaded ? View.GONE : View.VISIBLE);
                break;
            case HASHTAG_VIEW_HOLDER:
                // Position is below mHashtags.size() here because getItemViewType returns the
                // footer type for exactly that index; getScoreAvg must hold a numeric string,
                // since Float.parseFloat throws otherwise.
                GeneralTag hashtag = mHashtags.get(position);
                ((HashtagViewHolder)holder).bindViewHolder(hashtag.getTag(), hashtag.getVines(), Float.parseFloat(hashtag.getScoreAvg()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields a count of 1 and shows only
        // the footer.
        return mHashtags.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 hashtags, positions 0 to 2 are hashtag rows and position 3 is the footer.
        return position == mHashtags.size() ? FOOTER_VIEW_HOLDER : HASHTAG_VIEW_HOLDER;
    }

    /**
     * Only stores the flag; no notify call is made here, so the footer's visibility changes when
     * it is next bound.
     */
    public void allUsersLoaded(boolean isAll) {
        mAllUsersLoaded = isAll;
    }

    public boolean isAllUsersLoaded() {
        return mAllUsersLoaded;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.footer_progress_view)
        View mFooterProgressView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

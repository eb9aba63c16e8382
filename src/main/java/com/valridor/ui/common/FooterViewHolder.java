/*
 * Footer row of a RecyclerView list that toggles between a loading indicator and an end-of-list
 * message; both views are bound by ButterKnife in the constructor.
 */
package com.valridor.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.footer_progress_view)
    View mFooterProgressView;

    @BindView(R.id.no_more_posts_tv)
    TextView mNoMoreTV;

    public FooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * At the end, hides progress and shows the message; otherwise the reverse. The text is set in
     * both cases.
     */
    public void bind(boolean areWeAtTheEnd, String noMoreTVString) {

        mFooterProgressView.setVisibility(areWeAtTheEnd ? View.GONE : View.VISIBLE);
        mNoMoreTV.setVisibility(areWeAtTheEnd ? View.VISIBLE : View.GONE);
        mNoMoreTV.setText(noMoreTVString);
    }

    /**
     * Maps true to progress visible and message hidden, the same visibility as bind(false), and
     * leaves the text unchanged.
     */
    public void setAllLoadedView(boolean allFeedLoadedView) {
        mFooterProgressView.setVisibility(allFeedLoadedView ? View.VISIBLE : View.GONE);
        mNoMoreTV.setVisibility(allFeedLoadedView ? View.GONE : View.VISIBLE);
    }

    /**
     * Leaves the message visibility as it was.
     */
    public void showProgress(boolean showProgress) {
        mFooterProgressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}

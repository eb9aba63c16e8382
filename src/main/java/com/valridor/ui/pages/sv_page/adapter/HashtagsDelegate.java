/*
 * Shows a page's most-used hashtags as a row of up to three slots, plus a see-all button.
 * onCreateViewHolder inflates the layout and keeps the context. onBindViewHolder stores the page's
 * hashtag list and fills the slots from it. Slot and button clicks go to the PageActions callback
 * as a slot index or a see-all request. The context, list and callback are fields of the delegate,
 * not the holder, so the holder reads whatever was set last. This means onCreateViewHolder and
 * setCallback must run before binding and clicking.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.page.PageData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HashtagsDelegate implements PageItemDelegate {

    private static final int HASHTAGS_VIEW_TYPE = 60;

    /**
     * Replaced on each bind. Holders read it at fill and click time, so it reflects the most
     * recently bound page.
     */
    private List<GeneralTag> hashtagList;

    private Context mContext;
    private PageActions mCallback;

    public HashtagsDelegate() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        // Stored because the holder needs it for the no-list string and the plural post count.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_most_used_hashtags_tags, parent, false);
        return new HashtagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData tagData) {
        // Set before filling the slots, because assignLinkHeader reads this field rather than
        // taking the list as an argument.
        hashtagList = tagData.getHashtags();
        ((HashtagsViewHolder) holder).assignLinkHeader();
    }

    @Override
    public int getViewType() {
        return HASHTAGS_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        this.mCallback = callback;
    }

    @Override
    public void registerBusEvent() {
        // EventBus.register throws when a class has no @Subscribe method, and onEvent below
        // supplies one.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent event) {

    }

    public class HashtagsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.see_all_hashtags_btn)
        TextView mSeeAllHashtags;

        @BindViews({R.id.first_hashtag, R.id.second_hashtag, R.id.third_hashtag})
        RelativeLayout[] hashtags;


        public HashtagsViewHolder(View itemView) {
            super(itemView);
            // Binding fills mSeeAllHashtags and hashtags and wires the button's click to onClick.
            ButterKnife.bind(this, itemView);
        }

        public void assignLinkHeader() {

            // With no hashtags, the button shows the no-list text in its written case instead of
            // opening the full list.
            if (hashtagList.size() == 0) {
                mSeeAllHashtags.setText(mContext.getString(R.string.viner_profile_no_list_text));
                mSeeAllHashtags.setAllCaps(false);
            } else {
                // i is both the slot index and the hashtag's position in the list. With five
                // hashtags, slots 0 to 2 are filled and the loop breaks when i reaches 3.
                int i = 0;
                for (GeneralTag hashtag : hashtagList) {
                    // only as many hashtags as there are slots in the layout
                    if (i >= hashtags.length) {
                        break;
                    }
                    hashtags[i].setVisibility(View.VISIBLE);
                    TextView hashtagNameTV = (TextView) hashtags[i].findViewById(R.id.hashtag_name_tv);
                    RatingBar scoreRB = (RatingBar) hashtags[i].findViewById(R.id.rating_bar);
                    TextView vinesTV = (TextView) hashtags[i].findViewById(R.id.vines_tv);
                    hashtagNameTV.setText("#" + hashtag.getTag());
                    // The average score arrives as text. "3.5" becomes 3.5 stars, and non-numeric
                    // text makes parseFloat throw NumberFormatException.
                    scoreRB.setRating(Float.parseFloat(hashtag.getScoreAvg()));
                    // The vine count is used twice: once to pick the plural form and once to fill
                    // it, so 1 and 7 get different wording.
                    vinesTV.setText(String.format(mContext.getResources().getQuantityString(R.plurals.num_post, hashtag.getVines(),
                            hashtag.getVines())));

                    // A final copy of i is taken because the listener outlives this loop step, and
                    // i keeps changing.
                    final int pos = i;
                    hashtags[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashtagsDelegate.this.mCallback.onHashtagClick(pos);
                        }
                    });
                    i++;
                }
            }
        }

        @OnClick(R.id.see_all_hashtags_btn)
        public void onClick() {
            // Ignored when the list is empty, since the button then shows the no-list text.
            if (hashtagList.size() != 0) {
                HashtagsDelegate.this.mCallback.onSeeAllHashtagsClick();
            }
        }
    }

}

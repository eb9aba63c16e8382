/*
 * Supplies the information row of a page list. It inflates the story layout, and on bind fills a
 * title chosen by page type and the page's info text, falling back to a no-info string. The inner
 * holder reads mContext, which only onCreateViewHolder sets, so binding works only after a holder
 * was created. Phone and website sections are hidden on every bind, and the callback passed to
 * setCallback is not kept. The delegate registers itself on the default EventBus, where its
 * FollowChangedEvent handler does nothing.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.model.page.PageData;
import com.valridor.model.page.PageInformation;
import com.valridor.ui.common.ViewType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InformationDelegate implements PageItemDelegate {
    /**
     * The adapter matches this number to decide which delegate creates a holder, so it has to
     * differ from the other delegates on the same page.
     */
    private static final int INFORMATION_VIEW_TYPE = 20;
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        // Stored so the non-static inner holder can resolve string resources when it binds.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_story_viner_profile, parent, false);
        return new InformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData tagData) {
        ((InformationViewHolder) holder).setStory(tagData.getPageInformation(), tagData.getType());
    }

    @Override
    public int getViewType() {
        return INFORMATION_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
    }

    public class InformationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viner_profile_story_tv)
        TextView mStory;

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.story_container)
        LinearLayout mStoryContainer;

        @BindView(R.id.phone_container)
        LinearLayout mPhoneContainer;

        @BindView(R.id.website_container)
        LinearLayout mWebsiteContainer;

        public InformationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view state is set again on each bind because holders are reused. For example, a
         * PAIRED_REVIEW page gets the about-parent label and every other type the general label.
         * Null or empty info shows the no-info string.
         */
        public void setStory(PageInformation tagInformation, ViewType.PageViewType type) {
            mStoryContainer.setVisibility(View.VISIBLE);
            if (type == ViewType.PageViewType.PAIRED_REVIEW) {
                mTitle.setText(mContext.getString(R.string.tag_page_information_about_parent_label));
            } else {
                mTitle.setText(mContext.getString(R.string.tag_page_information_label));
            }
            mPhoneContainer.setVisibility(View.GONE);
            mWebsiteContainer.setVisibility(View.GONE);
            if(tagInformation.getInfo() != null && !tagInformation.getInfo().isEmpty()) {
                mStory.setText(tagInformation.getInfo());
            } else {
                mStory.setText(mContext.getString(R.string.tag_no_info));
            }
        }
    }

    @Override
    public void registerBusEvent() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent event) {

    }
}

/*
 * Supplies the story row of a page list. It inflates the row layout, wraps it in
 * VinerStoryViewHolder, and on bind fills the row from the PageData's page information. The holder
 * reads its strings through the delegate's mContext, which is only set in onCreateViewHolder, so a
 * holder must be created through this delegate before setStory runs. The list identifies this row
 * by the fixed view type 22; the callback setter and the follow event handler leave their input
 * unused.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoryDelegate implements PageItemDelegate{

    private static final int STORY_VIEW_TYPE = 22;
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {

        // Stored for the inner holder, which resolves its label strings through this context.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_story_viner_profile, parent, false);
        return new VinerStoryViewHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, PageData tagData) {

        // The cast holds only if the list routes view type 22 rows to holders built by this
        // delegate's onCreateViewHolder.
        VinerStoryViewHolder holder = (VinerStoryViewHolder) viewHolder;
        holder.setStory(tagData.getPageInformation());

    }

    @Override
    public int getViewType() {
        return STORY_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {

    }

    @Override
    public void registerBusEvent() {
        // EventBus rejects registering a class that has no @Subscribe method, so onEvent must stay
        // annotated even though its body is empty.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FollowChangedEvent event) {

    }


    /**
     * Non-static inner class, so each holder can reach the enclosing delegate's mContext.
     */
    public class VinerStoryViewHolder extends RecyclerView.ViewHolder {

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

        public VinerStoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


        /**
         * Always shows the story section under a fixed title. A null info falls back to the
         * no-story text, while an empty string is set as is. The phone and website sections are
         * hidden for every story row.
         */
        public void setStory(PageInformation pageInformation){

            mStoryContainer.setVisibility(android.view.View.VISIBLE);
            mTitle.setText(mContext.getString(R.string.viner_profile_story_label));

            if (pageInformation.getInfo() != null ) {

                mStory.setText(pageInformation.getInfo());

            } else {

                mStory.setText(mContext.getString(R.string.viner_profile_no_story_text));

            }

            mPhoneContainer.setVisibility(View.GONE);
            mWebsiteContainer.setVisibility(View.GONE);

        }
    }


}

/*
 * Renders a page's information section. onCreateViewHolder inflates the layout and saves the
 * context; onBindViewHolder hands the page's PageInformation to the holder, which fills the title,
 * story, phone and website rows. Phone and website taps pass the shown text to the PageActions
 * callback, so setCallback must run before any tap.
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

public class InformationBusinessDelegate implements PageItemDelegate {
    /**
     * Returned by getViewType; it differs from the hottest-posts delegate's 50.
     */
    private static final int INFORMATION_VIEW_TYPE = 21;

    private PageActions mCallback;
    /**
     * Set in onCreateViewHolder and read by the holder for its strings, so a holder can bind only
     * after the delegate has created one.
     */
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_story_viner_profile, parent, false);
        return new InformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData tagData) {
        ((InformationViewHolder) holder).setStory(tagData.getPageInformation());
    }

    @Override
    public int getViewType() {
        return INFORMATION_VIEW_TYPE;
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
    public void onEvent(FollowChangedEvent event) {

    }

    public class InformationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viner_profile_story_tv)
        TextView mStoryTV;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tag_business_info_phone_tv)
        TextView mPhoneTV;
        @BindView(R.id.tag_business_info_website_tv)
        TextView mWebsiteTV;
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
         * The story container and title are made visible on every bind; tagInformation must not be
         * null, since it is read without a check.
         */
        public void setStory(PageInformation tagInformation) {
            mStoryContainer.setVisibility(View.VISIBLE);
            mTitle.setText(mContext.getString(R.string.tag_page_information_label));
            // A null info string and an empty one both show the tag_no_info text in place of the
            // story.
            if (tagInformation.getInfo() != null) {
                if (!tagInformation.getInfo().isEmpty())
                    mStoryTV.setText(tagInformation.getInfo());
                else
                    mStoryTV.setText(mContext.getString(R.string.tag_no_info));
            } else {
                mStoryTV.setText(mContext.getString(R.string.tag_no_info));
            }

            // Each row is shown only for a non-null, non-empty value and hidden otherwise. For
            // example, an empty phone string hides the phone row while a filled-in website still
            // shows.
            if (tagInformation.getPhone() != null && !tagInformation.getPhone().isEmpty()) {
                mPhoneTV.setText(tagInformation.getPhone());
                mPhoneContainer.setVisibility(View.VISIBLE);
                mPhoneContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the text at tap time, which is the phone string set just above.
                        mCallback.onPhoneClicked(mPhoneTV.getText().toString());
                    }
                });
            } else
                mPhoneContainer.setVisibility(View.GONE);

            if (tagInformation.getWebsite() != null && !tagInformation.getWebsite().isEmpty()) {
                mWebsiteTV.setText(tagInformation.getWebsite());
                mWebsiteContainer.setVisibility(View.VISIBLE);
                mWebsiteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onWebsiteClicked(mWebsiteTV.getText().toString());
                    }
                });
            } else
                mWebsiteContainer.setVisibility(View.GONE);
        }
    }
}

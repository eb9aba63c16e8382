package com.valridor.ui.home.search.channels;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.model.Channel;
import com.valridor.ui.common.FooterViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists channel search results. Rows 0..size-1 are channels and one extra row at the end is the
 * footer, which shows either a loading state or the "no more channels" text.
 */
public class ChannelsSearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = ChannelsSearchResultsAdapter.class.getSimpleName();

    public static final int CHANNELS_ROW_VIEW_TYPE = 0;
    public static final int FOOTER_VIEW_TYPE = 1;

    @NonNull
    private Context mContext;
    @NonNull
    private List<Channel> mChannelsList;
    /**
     * One-way flag: nothing in this class sets it back to false.
     */
    private boolean mAllFeedsHasBeenLoaded = false;

    /**
     * Keeps the caller's list itself, not a copy, so items the caller appends show after a notify
     * call.
     */
    public ChannelsSearchResultsAdapter(@NonNull Context context, @NonNull List<Channel> channelsList) {
        mContext = Preconditions.checkNotNull(context);
        mChannelsList = Preconditions.checkNotNull(channelsList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View cellView;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case FOOTER_VIEW_TYPE:
                cellView = inflater.inflate(R.layout.list_item_footer_view, parent, false);
                holder = new FooterViewHolder(cellView);
                break;
            case CHANNELS_ROW_VIEW_TYPE:
            default:
                cellView = inflater.inflate(R.layout.list_item_channel, parent, false);
                holder = new ChannelsViewHolder(cellView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case CHANNELS_ROW_VIEW_TYPE:
                if (mChannelsList.get(position) != null) {
                    bindChannelsViewHolder((ChannelsViewHolder) viewHolder, position);
                }
                break;
            case FOOTER_VIEW_TYPE:
                ((FooterViewHolder) viewHolder).bind(mAllFeedsHasBeenLoaded, mContext.getString(R.string.no_more_channels));
                break;
        }
    }

    private void bindChannelsViewHolder(ChannelsViewHolder viewHolder, int position) {
        Channel channel = mChannelsList.get(position);
        viewHolder.mChannelNameTV.setText(channel.getChannelName());
        viewHolder.mSubscribersTV.setText(mContext.getResources()
                .getQuantityString(R.plurals.num_subscribers, channel.getSubscribers(), channel.getSubscribers()));
        // A channel without an image shows the channel placeholder.
        GlideHelper.setChannelImage(mContext, viewHolder.mChannelPhotoIV, channel.getImage());
    }

    @Override
    public int getItemCount() {
        // plus one for the footer
        return mChannelsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mChannelsList.size() ? FOOTER_VIEW_TYPE : CHANNELS_ROW_VIEW_TYPE;
    }

    /**
     * Does not notify; the footer shows the change the next time it is bound.
     */
    public void setAllFeedsHasBeenLoaded() {
        mAllFeedsHasBeenLoaded = true;
    }

    /**
     * A tap anywhere on the row opens the channel. Channels have no page of their own yet, so
     * this goes where the feeds send channel taps.
     */
    class ChannelsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_channel_image)
        CircleImageView mChannelPhotoIV;
        @BindView(R.id.tv_channel_name)
        TextView mChannelNameTV;
        @BindView(R.id.tv_channel_subscribers)
        TextView mSubscribersTV;
        @BindView(R.id.rl_channel_item_container)
        RelativeLayout mItemContainerRL;
        @BindView(R.id.v_item_divider)
        View mItemDividerV;

        ChannelsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemDividerV.setVisibility(View.VISIBLE);
            mItemContainerRL.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ScreenNavigationHelper.goToToDo(mContext);
        }
    }
}

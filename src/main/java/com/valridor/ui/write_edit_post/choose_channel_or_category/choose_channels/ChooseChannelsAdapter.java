/*
 * Shows a list of channels as rows with an avatar, a name and a subscriber count, and reports taps
 * by position. The adapter holds the channel list by reference, so the owner fills that same list
 * and calls notifyDataSetChanged instead of passing in a new one. A row click goes through its
 * view holder to the ClickCallback, which receives the adapter position. An optional selected
 * position is drawn with a light gray background.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.GlideHelper;
import com.valridor.model.Channel;

import java.util.List;

public class ChooseChannelsAdapter extends RecyclerView.Adapter<ChooseChannelsAdapter.ChooseChannelViewHolder> {

    /**
     * The same list object that the owner mutates; positions given to the callback are indexes
     * into it.
     */
    private List<Channel> channels;

    private Context mContext;
    private ClickCallback callback;

    /**
     * Position drawn as selected; -1 matches no row, so nothing is highlighted until
     * setSelectedItem is called.
     */
    private int selectedItem = -1;

    public ChooseChannelsAdapter(List<Channel> channels, Context context, ClickCallback clickCallback) {
        this.channels = channels;
        this.mContext = context;
        this.callback = clickCallback;
    }

    @Override
    public ChooseChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tag_people, parent, false);

        return new ChooseChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChooseChannelViewHolder holder, int position) {

        Channel channelModel = channels.get(position);

        holder.mDisplayName.setText(channelModel.getChannelName());
        // For example, a count of 12 shows as "12 subscribers".
        holder.mVinesContainer.setText(channelModel.getSubscribers() + " subscribers");

        // A null or empty image string hides the avatar with INVISIBLE rather than GONE, so the
        // text keeps its place. The visibility is set in both branches because a recycled row may
        // carry the previous channel's state.
        if (channelModel.getImage() != null && channelModel.getImage().length() > 0) {
            GlideHelper.setProfileImage(mContext, holder.mImageContainer, channelModel.getImage());
            holder.mImageContainer.setVisibility(View.VISIBLE);
        } else {
            holder.mImageContainer.setVisibility(View.INVISIBLE);
        }

        // Both branches set a color because a recycled holder may still carry the highlight from
        // its previous position.
        if (position == selectedItem) {
            holder.mainLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorLightGray));
        } else {
            holder.mainLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorText));
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChooseChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;
        @BindView(R.id.image_container)
        ImageView mImageContainer;
        @BindView(R.id.display_name)
        TextView mDisplayName;
        @BindView(R.id.vines_container)
        TextView mVinesContainer;

        private ChooseChannelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.main_layout)
        public void itemClicked() {
            // NO_POSITION is returned when the row has been removed or the data changed before
            // layout ran; passing it on would give the callback an invalid index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            callback.itemSelected(position);
        }

    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;

        // Rebinds every row, so both the old and the new selected rows repaint.
        notifyDataSetChanged();
    }

    public interface ClickCallback {
        void itemSelected(int item);
    }
}

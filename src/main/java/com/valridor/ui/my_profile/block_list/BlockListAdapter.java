/*
 * Feeds a RecyclerView with blocked users, followed by one footer row whose progress indicator
 * stays visible until allUsersLoaded(true) is called. Each user row shows a name, handle and
 * picture and opens the user's page on tap. Tapping a row's icon toggles it between blocked and
 * unblocked and posts a BlockUserEvent or UnblockUserEvent on the default EventBus. The id list
 * passed as unblockedUsers decides which rows are drawn as unblocked when they are bound.
 */
package com.valridor.ui.my_profile.block_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.BlockUserEvent;
import com.valridor.eventbus.UnblockUserEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.model.Viner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BLOCKLIST_VIEW_HOLDER = 1;
    private static final int FOOTER_VIEW_HOLDER = 2;

    private List<Viner> mBlockList;
    /**
     * Holds the caller's list itself, not a copy, so ids the caller adds later are seen on the
     * next bind.
     */
    private List<Long> mUnblockedUsers;

    private Context mContext;
    private boolean mAllUsersLoaded = false;

    BlockListAdapter(Context context, List<Viner> blockedUsers, List<Long> unblockedUsers) {
        this.mContext = context;
        this.mBlockList = blockedUsers;
        this.mUnblockedUsers = unblockedUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case FOOTER_VIEW_HOLDER:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_footer, parent, false);
                viewHolder = new FooterViewHolder(itemView);
                break;

            // Any view type other than the footer gets a user row.
            default:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_block, parent, false);
                viewHolder = new BlocklistViewHolder(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case BLOCKLIST_VIEW_HOLDER:
                bindBlocklistViewHolder((BlocklistViewHolder) holder, position);
                break;

            case FOOTER_VIEW_HOLDER:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // Read on each bind, so after allUsersLoaded changes, the footer updates only once
                // it is rebound.
                footerViewHolder.mFooterProgressView.setVisibility(mAllUsersLoaded ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the user count, to make room for the footer; an empty block list still
        // yields one item, the footer.
        return mBlockList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three users, positions 0 to 2 are user rows and position 3 is the footer.
        return position == mBlockList.size() ? FOOTER_VIEW_HOLDER : BLOCKLIST_VIEW_HOLDER;
    }

    private void bindBlocklistViewHolder(BlocklistViewHolder holder, int position) {
        Viner blockedUser = mBlockList.get(position);

        holder.mName.setText(blockedUser.getFirstName() + " " + blockedUser.getSurname());
        holder.mUsername.setText("@" + blockedUser.getUsername());

        GlideHelper.setProfileImage(mContext, holder.mImageContainer, blockedUser.getProfileImage());

        // Shows the block icon and unblocked state for a user whose id is in mUnblockedUsers, e.g.
        // when the row is bound again after scrolling. A recycled holder is first reset to blocked.
        holder.mPlusMinusContainer.setImageResource(R.drawable.ic_unblock);
        holder.isBlocked = true;
        // Every id is checked against the row's user, so a match anywhere in the list switches the
        // row to the unblocked icon.
        for (Long id : mUnblockedUsers) {
            if (blockedUser.getId().equals(id)) {
                holder.mPlusMinusContainer.setImageResource(R.drawable.ic_block);
                holder.isBlocked = false;
            }
        }
    }

    void allUsersLoaded(boolean isAll) {
        mAllUsersLoaded = isAll;
    }

    boolean isAllUsersLoaded() {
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

    class BlocklistViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_container)
        ImageView mImageContainer;
        @BindView(R.id.block_unblock_container)
        ImageView mPlusMinusContainer;
        @BindView(R.id.blocked_name)
        TextView mName;
        @BindView(R.id.blocked_username)
        TextView mUsername;

        /**
         * Per-holder state, set by bindBlocklistViewHolder and flipped by onPlusMinusClicked; it
         * decides which event the next icon tap posts.
         */
        private boolean isBlocked = true;

        BlocklistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.image_container, R.id.blocked_name, R.id.blocked_username})
        void onVinerClicked() {
            // NO_POSITION means the row is no longer tied to an item, for example while it is
            // being removed, so the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String stringId = mBlockList.get(position).getId().toString();
            ScreenNavigationHelper.goToVinerPage(mContext, stringId);
        }

        @OnClick(R.id.block_unblock_container)
        void onPlusMinusClicked() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // A blocked row switches to the block icon and posts an unblock event, and an
            // unblocked row does the reverse. Only this holder's icon and flag change;
            // mUnblockedUsers is left as it is.
            if (isBlocked) {
                mPlusMinusContainer.setImageResource(R.drawable.ic_block);
                EventBus.getDefault().post(new UnblockUserEvent(mBlockList.get(getAdapterPosition()).getId()));
            } else {
                mPlusMinusContainer.setImageResource(R.drawable.ic_unblock);
                EventBus.getDefault().post(new BlockUserEvent(mBlockList.get(getAdapterPosition()).getId()));
            }

            isBlocked = !isBlocked;
        }

    }
}

/*
 * RecyclerView adapter for a followers or following list that adds one footer row after the users.
 * The footer shows a loading indicator until the fragment reports that all pages are loaded. Each
 * user row has a plus/minus toggle whose state comes from a shared list of ids marked to unfollow;
 * toggling posts an event on the default EventBus instead of changing that list. Tapping a user's
 * avatar or name opens that user's page.
 */
package com.valridor.ui.my_profile.follows_list.viners;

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
import com.valridor.eventbus.AddToUnFollowListEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; any other value falls back to a user row in onCreateViewHolder.
     */
    private static final int FOLLOWING_VIEW_HOLDER = 1;
    /**
     * When true, the footer row stays in place but its progress view is hidden.
     */
    private boolean mAllUsersLoaded = false;
    private static final int FOOTER_VIEW_HOLDER = 2;
    private List<Viner> mFollowsList;
    /**
     * Ids marked to unfollow, read on every bind; the adapter never modifies this list.
     */
    private List<Long> mUnfollowedUsers;
    private Context mContext;

    FollowsListAdapter(Context context, ArrayList<Viner> following, List<Long> unfollowUsers) {
        mContext = context;
        mFollowsList = following;
        mUnfollowedUsers = unfollowUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case FOOTER_VIEW_HOLDER:
                View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_footer, parent, false);
                viewHolder = new FooterViewHolder(v);
                break;
            case FOLLOWING_VIEW_HOLDER:
            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_follows, parent, false);
                viewHolder = new FollowingViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch(getItemViewType(position)){
            case FOLLOWING_VIEW_HOLDER:
                bindFollowingViewHolder((FollowingViewHolder) holder, position);
                break;
            case FOOTER_VIEW_HOLDER:
                FooterViewHolder fvh = (FooterViewHolder) holder;
                // Footer visibility is read at bind time, so a change made through allUsersLoaded
                // shows only after the footer is rebound.
                fvh.mFooterProgressView.setVisibility(mAllUsersLoaded? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: 3 users give a count of 4.
        return mFollowsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the users is the footer. With 3 users, positions 0 to 2 are user
        // rows and position 3 is the footer; with no users, position 0 is the footer.
        return position == mFollowsList.size() ? FOOTER_VIEW_HOLDER : FOLLOWING_VIEW_HOLDER;
    }

    private void bindFollowingViewHolder(FollowingViewHolder holder, int position) {
        Viner follow = mFollowsList.get(position);
        holder.mName.setText(follow.getFirstName() + " " + follow.getSurname());
        holder.mUsername.setText("@" + follow.getUsername());
        // Rows are recycled, so the followed state is reset on every bind before the unfollow list
        // is checked; otherwise a reused holder would keep the previous user's toggle.
        holder.mPlusMinusContainer.setSelected(true);
        holder.isFollowed = true;
        GlideHelper.setProfileImage(mContext, holder.mImageContainer, follow.getProfileImage());
        for (Long id : mUnfollowedUsers) {
            // equals compares the Long values; == would compare boxed references and can miss
            // equal ids.
            if (follow.getId().equals(id)) {
                holder.mPlusMinusContainer.setSelected(false);
                holder.isFollowed = false;
            }
        }
    }

    void allUsersLoaded(boolean isAll) {
        mAllUsersLoaded = isAll;
    }

    boolean isAllUsersLoaded() {
        return mAllUsersLoaded;
    }

    class FollowingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_container)
        ImageView mImageContainer;

        @BindView(R.id.block_unblock_container)
        ImageView mPlusMinusContainer;

        @BindView(R.id.follows_name)
        TextView mName;

        @BindView(R.id.follows_username)
        TextView mUsername;
        boolean isFollowed = true;

        FollowingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.image_container, R.id.follows_name, R.id.follows_username})
        void onVinerClicked() {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, for example during
            // removal, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ScreenNavigationHelper.goToVinerPage(mContext, mFollowsList.get(position).getId().toString());
        }

        @OnClick(R.id.block_unblock_container)
        void onPlusMinusClicked() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The event carries the state from before the toggle: true means the user is being
            // marked to unfollow, and false means an earlier mark is withdrawn. The image and
            // isFollowed then flip to match.
            mPlusMinusContainer.setSelected(!isFollowed);
            EventBus.getDefault()
                    .post(new AddToUnFollowListEvent(isFollowed, mFollowsList.get(position).getId()));
            isFollowed = !isFollowed;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.footer_progress_view)
        View mFooterProgressView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

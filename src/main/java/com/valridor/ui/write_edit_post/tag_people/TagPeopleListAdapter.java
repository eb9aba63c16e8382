/*
 * Shows a list of Viners as tappable rows and narrows it by a name search. The full list passed in
 * stays in itemList, while searchPeople rebuilds realList, the subset actually displayed. Item
 * count, binding and clicks all index into realList, so positions refer to the filtered rows. One
 * holder type, fixed by the constructor's viewType, is used for every row, and a tap hands the
 * row's Viner to the ClickCallback.
 */
package com.valridor.ui.write_edit_post.tag_people;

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
import com.valridor.model.Viner;

import java.util.ArrayList;
import java.util.List;

public class TagPeopleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so later changes to the caller's list show up after the next searchPeople
     * or notifyLists.
     */
    private List<Viner> itemList;
    private List<Viner> realList;
    private ClickCallback callback;
    private Context mContext;

    public static final int FOLLOWING_VIEW_TYPE = 0;
    public static final int FOLLOWERS_VIEW_TYPE = 1;

    private int viewType;

    public TagPeopleListAdapter(List<Viner> itemList, int viewType, Context context, ClickCallback callback) {
        this.itemList = itemList;
        this.viewType = viewType;
        this.mContext= context;
        this.callback = callback;
        // Starts as a copy of every item so the list shows everyone before any search.
        this.realList = new ArrayList<>();
        realList.addAll(itemList);
    }


    /**
     * Matches case-insensitively anywhere in "first surname". The query "SMI" keeps a Viner named
     * Ann Smith, since "ann smith" contains "smi". A null or empty query restores the whole list.
     */
    public void searchPeople(String query) {
        realList.clear();
        if(query==null || query.length()==0) {
            realList.addAll(itemList);
        } else {
            for(Viner aViner : itemList) {
                String displayName = aViner.getFirstName() + " " + aViner.getSurname();
                if(displayName.toLowerCase().contains(query.toLowerCase())) {
                    realList.add(aViner);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears any active search and rebuilds realList from itemList.
     */
    public void notifyLists(){
        searchPeople("");
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Switches on the adapter's field, not the viewType argument, so every row gets the same
        // holder. Any value other than FOLLOWERS_VIEW_TYPE gives a FollowingViewHolder; both
        // inflate the same layout.
        switch (this.viewType) {
            case FOLLOWERS_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag_people, parent, false);
                viewHolder = new TagPeopleListAdapter.FollowersViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag_people, parent, false);
                viewHolder = new TagPeopleListAdapter.FollowingViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TagPeopleListAdapter.FollowingViewHolder) {

            TagPeopleListAdapter.FollowingViewHolder followingViewHolder = (TagPeopleListAdapter.FollowingViewHolder) holder;
            Viner aViner = realList.get(position);
            followingViewHolder.bind(aViner);

        } else if (holder instanceof TagPeopleListAdapter.FollowersViewHolder) {

            TagPeopleListAdapter.FollowersViewHolder followersViewHolder = (TagPeopleListAdapter.FollowersViewHolder) holder;
            Viner aViner = realList.get(position);
            followersViewHolder.bind(aViner);

        }

    }

    @Override
    public int getItemCount() {
        return realList.size();
    }



    /**
     * An inner class, so bind and onItemClicked read the adapter's mContext, realList and
     * callback.
     */
    class FollowingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_container)
        ImageView mImageContainer;

        @BindView(R.id.display_name)
        TextView mDisplayName;

        @BindView(R.id.vines_container)
        TextView mVinesContainer;

        FollowingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Viner element) {
            mDisplayName.setText(element.getFirstName()+ " " + element.getSurname());
            // The username is shown with an "@" prefix.
            mVinesContainer.setText("@"+element.getUsername());
            mVinesContainer.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextBrightGray));
            GlideHelper.setProfileImage(mContext, mImageContainer, element.getProfileImage());
        }

        @OnClick(R.id.main_layout)
        void onItemClicked(){
            // getAdapterPosition returns NO_POSITION while the holder is detached from the data,
            // for example right after notifyDataSetChanged; the check avoids reading realList with
            // -1.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callback.itemClicked(realList.get(position));
            }
        }
    }


    class FollowersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_container)
        ImageView mImageContainer;

        @BindView(R.id.display_name)
        TextView mDisplayName;

        @BindView(R.id.vines_container)
        TextView mVinesContainer;

        /**
         * Unlike FollowingViewHolder, this holder also keeps the main layout in a field.
         */
        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;

        FollowersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Viner element) {
            mDisplayName.setText(element.getFirstName()+ " " + element.getSurname());
            mVinesContainer.setText("@"+element.getUsername());
            mVinesContainer.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextBrightGray));
            GlideHelper.setProfileImage(mContext, mImageContainer, element.getProfileImage());
        }

        @OnClick(R.id.main_layout)
        public void onItemClicked(){
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callback.itemClicked(realList.get(position));
            }
        }
    }

    /**
     * Receives the Viner from the filtered list at the tapped position.
     */
    public interface ClickCallback {
        void itemClicked(Viner viner);
    }
}

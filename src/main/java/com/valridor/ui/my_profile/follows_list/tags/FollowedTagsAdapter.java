/*
 * Shows the followed tags as RecyclerView rows and keeps each row's follow icon in step with a
 * list of tags marked to unfollow. onBindViewHolder lays out hashtags differently from other tag
 * types and derives the follow state from that unfollowed list. Tapping a row's name, image,
 * rating, star or post count opens the tag page. Tapping the plus/minus icon flips the row's own
 * state and posts an AddToUnFollowListEvent on the default EventBus. The adapter itself never
 * edits the unfollowed list.
 */
package com.valridor.ui.my_profile.follows_list.tags;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.eventbus.AddToUnFollowListEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowedTagsAdapter extends RecyclerView.Adapter<FollowedTagsAdapter.ViewHolder>  {

    public static final String TAG = FollowedTagsAdapter.class.getSimpleName();

    @NonNull
    private Context mContext;
    @NonNull
    private List<Tag> mTagsList;
    /**
     * Stored as given and only read, so changes made elsewhere to this same list object take
     * effect at the next bind.
     */
    private List<UnfollowedTag> mUnfollowedTags;

    public FollowedTagsAdapter(@NonNull Context context, @NonNull List<Tag> list, List<UnfollowedTag> unfollowedTags) {
        mContext = context;
        // A null tag list fails here with a NullPointerException; the unfollowed list gets no such
        // check.
        mTagsList = Preconditions.checkNotNull(list);
        mUnfollowedTags = unfollowedTags;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        final Tag tag = mTagsList.get(position);
        // Hashtags show "#" plus their text with no image, rating or star; every other type loads
        // its image through GlideHelper and shows its plain text and star.
        if (tag.getType().equals(Tag.TagType.hashtag)){
            viewHolder.mTagPhotoIV.setVisibility(View.GONE);
            viewHolder.mTagNameTV.setText("#" + tag.getTag());
            viewHolder.mTagRateTV.setVisibility(View.GONE);
            viewHolder.mSmallStarIV.setVisibility(View.GONE);
        }else {
            viewHolder.mTagPhotoIV.setVisibility(View.VISIBLE);
            GlideHelper.setTagImage(mContext, viewHolder.mTagPhotoIV,tag.getImage(),tag.getType().name());
            viewHolder.mTagNameTV.setText(tag.getTag());
            viewHolder.mTagRateTV.setVisibility(View.VISIBLE);
            if(tag.getScoreAvg() != null) {
                // Formats to one decimal and turns a locale's decimal comma into a dot. For
                // example, the score string "3.67" gives "3,7" in a comma locale, which becomes
                // "3.7".
                viewHolder.mTagRateTV.setText(String.format("%1$.1f", Double.parseDouble(tag.getScoreAvg())).replace(',','.') );
            }
            viewHolder.mSmallStarIV.setVisibility(View.VISIBLE);
        }
        // isFollowed belongs to the holder and is recomputed on every bind, because a recycled
        // holder may still carry the state of another tag.
        viewHolder.isFollowed = isTagFollowed(tag.getId().intValue(),tag.getType().name());
        viewHolder.mPlusMinusIV.setSelected(isTagFollowed(tag.getId(),tag.getType().name()));
        viewHolder.mTagVinesTV.setText(String.format(mContext.getResources().getQuantityString(R.plurals.num_post
                , tag.getVines(), tag.getVines())));
    }


    /**
     * Scans the whole unfollowed list. A tag counts as followed unless some entry matches both its
     * type name and its id, so an empty list marks every tag followed. For example, an entry with
     * id 5 and type "hashtag" clears only the hashtag whose id is 5.
     */
    protected boolean isTagFollowed(long id, String type) {

        boolean isFollowed = true;
        for (UnfollowedTag tag : mUnfollowedTags) {
            if (tag.getType().equals( type) &&
              tag.getId() == id) {
                isFollowed = false;
            }
        }
        return isFollowed;
    }

    @Override
    public int getItemCount() {
        return mTagsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_container)
        CircleImageView mTagPhotoIV;
        @BindView(R.id.iv_follow_unfollow_tag)
        ImageView mPlusMinusIV;
        @BindView(R.id.display_name)
        TextView mTagNameTV;
        @BindView(R.id.rate_text_container)
        TextView mTagRateTV;
        @BindView(R.id.vines_container)
        TextView mTagVinesTV;
        @BindView(R.id.small_star)
        ImageView mSmallStarIV;
        @BindView(R.id.ll_tagname_container)
        LinearLayout mTagnemeContainerLL;
        @BindView(R.id.rl_tag_item_container)
        RelativeLayout mItemContainer;
        @BindView(R.id.v_item_divider)
        View mItemDividerV;

        boolean isFollowed = true;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mItemDividerV.setVisibility(View.VISIBLE);
        }


        @OnClick({R.id.ll_tagname_container, R.id.display_name, R.id.image_container, R.id.rate_text_container, R.id.vines_container, R.id.small_star })
        public void onTagItemClicked(){
            // getAdapterPosition gives NO_POSITION while the adapter is updating, so the tap is
            // dropped instead of reading a wrong index.
            final int itemPosition = getAdapterPosition();
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            final Tag tag = mTagsList.get(itemPosition);

            ScreenNavigationHelper.goToTagPage(mContext, tag.getId().toString(), tag.getType().name());
        }


        @OnClick(R.id.iv_follow_unfollow_tag)
        public void onPlusMinusClicked(){
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The icon shows the new state at once, but the event and toast receive the state from
            // before the tap, and the field flips last. For example, tapping a followed row
            // deselects the icon, posts true, and leaves isFollowed false.
            mPlusMinusIV.setSelected(!isFollowed);
            EventBus.getDefault().post(new AddToUnFollowListEvent(isFollowed, mTagsList.get(position).getId(),mTagsList.get(position).getType().name()));

            ToastMessageHelper.showTagFollowUnfollowMessage(mContext, isFollowed);

            isFollowed = !isFollowed;
        }

    }



}

/*
 * Feeds a RecyclerView with search-result viners plus one trailing footer row, and lets the user
 * open a viner's page or toggle following them. Positions below the list size are viner rows; the
 * position equal to the size is the footer, which is bound with the all-loaded flag and the "no
 * more users" text. A tap on a row's plus/minus icon flips its selected state at once and asks
 * FollowsListInteractor to change the follow state with the token read in the constructor. On
 * success the Viner is updated, a RefreshFollowEvent is posted and the list is redrawn; on follow
 * failure or error the icon is restored if the holder still shows that viner.
 */
package com.valridor.ui.home.search.viners;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Viner;
import com.valridor.ui.common.FooterViewHolder;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListContract;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListInteractor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VinersSearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = VinersSearchResultsAdapter.class.getSimpleName();

    public static final int VINERS_ROW_VIEW_TYPE = 0;
    public static final int FOOTER_VIEW_TYPE = 1;

    private VinersSearchContract.RecyclerItemClickListener mRecyclerClickListener;

    @NonNull
    private Context mContext;
    @NonNull
    private ArrayList<Viner> mVinersList;
    /**
     * Only setAllFeedsHasBeenLoaded changes this, from false to true; the footer reads it each
     * time it is bound.
     */
    private boolean mAllFeedsHasBeenLoaded = false;
    private String mToken;
    private FollowsListInteractor mFollowsListInteractor;


    public VinersSearchResultsAdapter(@NonNull Context context, @NonNull ArrayList<Viner> vinersList) {
        // A null context or list makes checkNotNull throw; the exception is caught here, so
        // construction still returns and the fields assigned after that point stay unset.
        try {
            mContext = Preconditions.checkNotNull(context);
            mVinersList = Preconditions.checkNotNull(vinersList);
            mFollowsListInteractor = new FollowsListInteractor();
            // The stored token is encoded once here and reused for every follow request made
            // through this adapter.
            mToken = SecurityHelper.encodeToken(
                    SharedPrefHelper.getSharedPref(mContext, "token", "token"));
        } catch (NullPointerException e){}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        RecyclerView.ViewHolder holder;
        // Any unknown view type falls through to the viner row layout.
        switch (viewType) {
            case FOOTER_VIEW_TYPE:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                View cellView = inflater.inflate(R.layout.list_item_footer_view, parent, false);
                holder = new FooterViewHolder(cellView);
                break;

            case VINERS_ROW_VIEW_TYPE:
            default:
                cellView = inflater.inflate(R.layout.list_item_viner, parent, false);
                holder = new VinersViewHolder(cellView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch(getItemViewType(position)) {
            case VINERS_ROW_VIEW_TYPE:
                // Null entries are skipped, so that holder keeps whatever it showed before.
                if (mVinersList.get(position) != null)
                    bindVinersViewHolder((VinersViewHolder) viewHolder, position);
                break;

            case FOOTER_VIEW_TYPE:
                ((FooterViewHolder) viewHolder).bind(mAllFeedsHasBeenLoaded,
                        mContext.getString(R.string.no_more_users));
                break;

            default:
                break;

        }
    }

    /**
     * Photo goes through GlideHelper, the full name is first name, a space and surname, and the
     * username is formatted with the uniquename_prefix string.
     */
    private void bindVinersViewHolder(VinersViewHolder viewHolder, int position) {
        Viner v = mVinersList.get(position);

        GlideHelper.setProfileImage(mContext, viewHolder.mVinerPhotoIV, v.getProfileImage());
        viewHolder.mVinerFullnameTV.setText(v.getFirstName() + " " + v.getSurname());
        viewHolder.mVinerUsernameTV.setText(mContext.getString(R.string.uniquename_prefix, v.getUsername()));
        // Viners get no follow icon. For others the icon is selected when followed; when the user
        // cannot be followed and is not followed yet, a gray plus is shown and the icon disabled,
        // so a followed user can still be unfollowed even if getCanBeFollowed is false.
        if (v.getIsViner()) {
            viewHolder.mPlusMinusIV.setVisibility(View.GONE);
        } else {
            viewHolder.mPlusMinusIV.setVisibility(View.VISIBLE);
            // The drawable is set again on every bind because a recycled holder may still carry
            // the gray plus from an earlier row.
            viewHolder.mPlusMinusIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.plus_minus_checked));
            viewHolder.mPlusMinusIV.setSelected(v.getFollowed());
            if (!v.getCanBeFollowed() && !v.getFollowed()) {
                viewHolder.mPlusMinusIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_plus_gray));
                viewHolder.mPlusMinusIV.setEnabled(false);
                viewHolder.mPlusMinusIV.setActivated(false);
            } else {
                viewHolder.mPlusMinusIV.setEnabled(true);
                viewHolder.mPlusMinusIV.setActivated(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // plus +1 for footerViewHolder
        return mVinersList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // last row is footerView
        return position == mVinersList.size() ? FOOTER_VIEW_TYPE : VINERS_ROW_VIEW_TYPE;
    }

    public void setAllFeedsHasBeenLoaded() {
        mAllFeedsHasBeenLoaded = true;
    }


    class VinersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_viner_username)
        TextView mVinerUsernameTV;
        @BindView(R.id.tv_viner_fullname)
        TextView mVinerFullnameTV;
        @BindView(R.id.iv_image_container)
        CircleImageView mVinerPhotoIV;
        @BindView(R.id.iv_plus_minus_container)
        ImageView mPlusMinusIV;
        @BindView(R.id.v_item_divider)
        View mItemDividerV;
        @BindView(R.id.rl_item_container)
        RelativeLayout mItemRL;

        public VinersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The divider is shown on every viner row.
            mItemDividerV.setVisibility(View.VISIBLE);

            // Icon taps toggle following; taps on the photo, full name or username open the
            // viner's page.
            mPlusMinusIV.setOnClickListener(this);
            mVinerPhotoIV.setOnClickListener(this);
            mVinerFullnameTV.setOnClickListener(this);
            mVinerUsernameTV.setOnClickListener(this);
        }

        /**
         * Whether this holder still shows the given viner; a recycled holder shows another one.
         */
        private boolean isBoundTo(Viner viner) {
            int p = getAdapterPosition();
            // Compares by identity, so an equal but different Viner object counts as another row;
            // the size check covers a list that has shrunk since the request started.
            return p != RecyclerView.NO_POSITION && p < mVinersList.size() && mVinersList.get(p) == viner;
        }

        @Override
        public void onClick(final View view) {
            // Read at tap time; NO_POSITION means the holder is no longer tied to a row, and the
            // tap is ignored.
            final int itemPosition = getAdapterPosition();
            if (mVinersList != null && itemPosition != RecyclerView.NO_POSITION) {
                final Viner viner = mVinersList.get(itemPosition);

                switch (view.getId()) {
                    case R.id.rl_item_container:
                        ScreenNavigationHelper.goToVinerPage(mContext, viner.getId().toString());
                        break;
                    case R.id.iv_image_container:
                        ScreenNavigationHelper.goToVinerPage(mContext, viner.getId().toString());
                        break;
                    case R.id.iv_plus_minus_container:
                        // Captured before the request and used three ways: to flip the icon now,
                        // as the current state sent to the interactor, and as the value to
                        // restore. Example: followed is true, so the icon is deselected at once;
                        // on success the viner becomes unfollowed, on failure the icon is selected
                        // again.
                        final boolean isFollowed = viner.getFollowed();
                        mPlusMinusIV.setSelected(!isFollowed);
                        mFollowsListInteractor.changeFollowUserState(mToken, isFollowed, viner.getId().intValue(), itemPosition, new FollowsListContract.Interactor.OnFollowChangeListener() {
                            @Override
                            public void onGetFailure(int responseId) {

                            }

                            @Override
                            public void onGetError(APIErrorList errorsList) {

                            }

                            /**
                             * Called when follow/unfollow succeeds
                             */
                            @Override
                            public void onFollowChanged(int position) {
                                // The model changes only on success, so a rebind while the request
                                // is pending still shows the old state.
                                viner.setFollowed(!isFollowed);

                                // Broadcasts the viner id and its new follow state so other
                                // screens can update that user.
                                BusManager.get().post(new RefreshFollowEvent(ViewType.PageViewType.VINER,
                                        viner.getId().intValue(), viner.getFollowed()));

                                // Rebinds every row, so the icon is reset from the updated model.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFollowFailure(int position, int responseId) {
                                // Restores the icon only if this holder still shows the same
                                // viner; a recycled holder's icon belongs to another row.
                                if (isBoundTo(viner)) mPlusMinusIV.setSelected(isFollowed);
                            }

                            @Override
                            public void onFollowError(int position, APIErrorList errorsList) {
                                if (isBoundTo(viner)) mPlusMinusIV.setSelected(isFollowed);
                            }
                        });
                        break;

                    case R.id.tv_viner_fullname:
                        ScreenNavigationHelper.goToVinerPage(mContext, viner.getId().toString());
                        break;
                    case R.id.tv_viner_username:
                        ScreenNavigationHelper.goToVinerPage(mContext, viner.getId().toString());
                        break;
                }
            }
        }
    }
}

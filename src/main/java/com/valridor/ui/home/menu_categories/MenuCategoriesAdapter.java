/*
 * Builds the categories menu on an expandable adapter library that flattens groups and their
 * children into one list of positions. The constructor can open one group at start. onGroupClick
 * closes every other open group before the library toggles the tapped one, so at most one group
 * stays open. Child rows are bound by SubCategoryViewHolder, and fixed entry types then get a
 * label and a click route to MenuCategoriesActions in place of the row's own click.
 * getFlatGroupPosition rebuilds flat positions from the library's expanded flags whenever groups
 * move.
 */
package com.valridor.ui.home.menu_categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.valridor.R;
import com.valridor.api.categories.CategoryModel;
import com.valridor.api.categories.SubCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories menu: one expandable group per CategoryModel ("Main", "Followed tags", then the
 * server's category groups), one open at a time. Categories, tags and channels are bound by
 * SubCategoryViewHolder; the fixed entries (my feed, all of Jaba, see all, follow/subscribe
 * prompts) are labelled and routed here.
 */
public class MenuCategoriesAdapter extends ExpandableRecyclerViewAdapter<MenuCategoriesAdapter.CategoryGroupViewHolder, SubCategoryViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CategoryModel> mCategories;
    private boolean mIsLoggedIn;
    private MenuCategoriesActions mCallback;

    /**
     * @param expandedItem index of the group to open, or -1 to open none
     */
    public MenuCategoriesAdapter(Context context, ArrayList<CategoryModel> categories, boolean isLoggedIn,
                                 MenuCategoriesActions callback, int expandedItem) {
        // The library and this field hold the same list, so group index i means the same group in
        // both.
        super(categories);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCategories = categories;
        mIsLoggedIn = isLoggedIn;
        mCallback = callback;

        // Every group starts closed, so the flat position of a group equals its index here.
        if (expandedItem >= 0 && expandedItem < categories.size()) {
            toggleGroup(expandedItem);
        }
    }

    @Override
    public CategoryGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new CategoryGroupViewHolder(mInflater.inflate(R.layout.list_item_parent_configuration_dark, parent, false));
    }

    @Override
    public SubCategoryViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryViewHolder(mInflater.inflate(R.layout.list_item_child_configuration, parent, false),
                mCallback, mIsLoggedIn);
    }

    @Override
    public void onBindChildViewHolder(final SubCategoryViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        final SubCategoryModel child = ((CategoryModel) group).getItems().get(childIndex);
        holder.bind(child);

        // A null label marks an ordinary category, tag or channel row.
        final String fixedEntryLabel = getFixedEntryLabel(child.getType());
        if (fixedEntryLabel != null) {
            // Fixed entries only navigate: they have no follow icon and work logged out too.
            holder.mCategoryName.setText(fixedEntryLabel);
            holder.mCategoryName.setEnabled(true);
            holder.mCategoryImageView.setVisibility(View.GONE);
            holder.mCategoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFixedEntryClicked(child.getType());
                }
            });
        } else {
            holder.mCategoryImageView.setVisibility(View.VISIBLE);
            // A recycled row may carry a fixed entry's listener, so the row's own is set back.
            holder.mCategoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onTVClick(view);
                }
            });
        }
    }

    @Override
    public void onBindGroupViewHolder(CategoryGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The arrow is set from the current state on every bind, because holders are recycled
        // between open and closed groups.
        holder.bind(group.getTitle(), isGroupExpanded(group));
    }

    /**
     * Opening a group closes the one that was open, so only one stays expanded.
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        // Turns the tapped flat position into its group index, which stays valid after other
        // groups close.
        int clickedGroup = expandableList.getUnflattenedPosition(flatPos).groupPos;
        // Closing is only needed when a group is being opened; tapping the open group just closes
        // it.
        if (!isGroupExpanded(flatPos)) {
            for (int i = 0; i < mCategories.size(); i++) {
                if (i != clickedGroup && expandableList.expandedGroupIndexes.get(i)) {
                    // Recomputed on each pass, because closing a group above shifts every later
                    // flat position.
                    int openFlatPos = getFlatGroupPosition(i);
                    toggleGroup(openFlatPos);
                    // Rebinds the closed header so its arrow turns back.
                    notifyItemChanged(openFlatPos);
                }
            }
        }
        // The flat position is recomputed for the same reason. Example: group 0 is open with 3
        // children and group 2 is tapped at flat 5; after group 0 closes, group 2 is at flat 2.
        return super.onGroupClick(getFlatGroupPosition(clickedGroup));
    }

    /**
     * Index of the open group, or -1 when all are closed.
     */
    public int getExpandedPosition() {
        // Returns the first open group, which under the single-open rule is the only one.
        for (int i = 0; i < mCategories.size(); i++) {
            if (expandableList.expandedGroupIndexes.get(i)) {
                return i;
            }
        }
        return -1;
    }

    public List<CategoryModel> getCategoriesList() {
        return mCategories;
    }

    private int getFlatGroupPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            // Each group before the target counts 1 row, plus its children when it is open.
            // Example: group 0 open with 3 children and group 1 closed gives group 2 the position
            // 4 + 1 = 5.
            position += expandableList.expandedGroupIndexes.get(i) ? mCategories.get(i).getItemCount() + 1 : 1;
        }
        return position;
    }

    private String getFixedEntryLabel(SubCategoryModel.ItemType type) {
        // A child without a type is treated as an ordinary row.
        if (type == null) {
            return null;
        }
        switch (type) {
            case MY_FEED:
                return mContext.getString(R.string.home_menu_my_feed);
            case ALL_OF_JABA:
                return mContext.getString(R.string.home_menu_all_of_jaba);
            case SEE_ALL_TAGS:
                return mContext.getString(R.string.home_menu_see_all_tags);
            case FOLLOW_TAGS:
                return mContext.getString(R.string.home_menu_follow_tags);
            case SEE_ALL_CHANNELS:
                return mContext.getString(R.string.home_menu_see_all_channels);
            case SUBSCRIBE_TO_CHANNEL:
                return mContext.getString(R.string.home_menu_subscribe_to_channel);
            default:
                return null;
        }
    }

    private void onFixedEntryClicked(SubCategoryModel.ItemType type) {
        // Without a callback, taps on fixed entries do nothing.
        if (mCallback == null) {
            return;
        }
        switch (type) {
            case MY_FEED:
                mCallback.onMyFeedClicked();
                break;
            case ALL_OF_JABA:
                mCallback.onAllOfSVClicked();
                break;
            case SEE_ALL_TAGS:
                mCallback.onSeeAllTagsClicked();
                break;
            case FOLLOW_TAGS:
                // FOLLOW_TAGS is routed to onSubscribeTagClicked.
                mCallback.onSubscribeTagClicked();
                break;
            case SEE_ALL_CHANNELS:
                mCallback.onSeeAllChannelsClicked();
                break;
            case SUBSCRIBE_TO_CHANNEL:
                mCallback.onSubscribeChannelClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Group header: the group title and an arrow turned 180 degrees while the group is open.
     */
    static class CategoryGroupViewHolder extends GroupViewHolder {

        private TextView mParentNameTV;
        private ImageView mRightArrow;

        CategoryGroupViewHolder(View itemView) {
            super(itemView);
            mParentNameTV = (TextView) itemView.findViewById(R.id.parentNameTV);
            mRightArrow = (ImageView) itemView.findViewById(R.id.rightArrow);
        }

        void bind(String title, boolean isExpanded) {
            mParentNameTV.setText(title);
            mRightArrow.setRotation(isExpanded ? 180 : 0);
        }

        @Override
        public void expand() {
            // The library calls expand and collapse on a toggle, so the arrow turns without
            // waiting for a rebind.
            mRightArrow.setRotation(180);
        }

        @Override
        public void collapse() {
            mRightArrow.setRotation(0);
        }
    }
}

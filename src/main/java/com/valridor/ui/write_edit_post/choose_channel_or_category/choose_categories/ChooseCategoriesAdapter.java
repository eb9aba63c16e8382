/*
 * Shows categories as an expandable list, with each CategoryModel as a group header and its
 * SubCategoryModel items as child rows. Headers show the group title. Child rows show a
 * subcategory name and, when tapped, pass that subcategory to the ClickCallback given at
 * construction. Expanding a header collapses any other open group; getFlattenedGroupPosition turns
 * group indexes into the flat positions that toggleGroup and isGroupExpanded take.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.categories.CategoryModel;
import com.valridor.api.categories.SubCategoryModel;
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class ChooseCategoriesAdapter extends MultiTypeExpandableRecyclerViewAdapter
        <ChooseCategoriesAdapter.CategoryViewHolder,ChooseCategoriesAdapter.CategoryChildViewHolder> {

    private LayoutInflater mInflater;
    private ChooseCategoriesAdapter.ClickCallback clickCallback;
    private Context mContext;

    public ChooseCategoriesAdapter(List<CategoryModel> groups, Context context,
                              ChooseCategoriesAdapter.ClickCallback clickCallback) {
        super(groups);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.clickCallback = clickCallback;
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Group headers and child rows use separate layouts, and viewType is ignored, so each kind
        // of row has a single look.
        View v = mInflater.inflate(R.layout.list_item_parent_configuration_dark, parent, false);
        return new ChooseCategoriesAdapter.CategoryViewHolder(v);
    }

    @Override
    public CategoryChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View v = mInflater.inflate(R.layout.list_item_choose_categories_child, childViewGroup, false);
        return new ChooseCategoriesAdapter.CategoryChildViewHolder(v);
    }

    @Override
    public void onBindChildViewHolder(CategoryChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Each item of a group must be a SubCategoryModel, or this cast throws.
        holder.bind((SubCategoryModel) group.getItems().get(childIndex));
    }
    @Override
    public void onBindGroupViewHolder(CategoryViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bind(group.getTitle());
    }

    public class CategoryViewHolder extends GroupViewHolder {
        @BindView(R.id.parentNameTV)
        TextView parentNameTV;
        @BindView(R.id.rightArrow)
        ImageView rightArrow;


        private CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (getLayoutPosition() == 0) expand();
        }


        public void bind(String title) {
            parentNameTV.setText(title);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        // Keeps only one group open: collapses every other expanded group.
        @Override
        public void expand() {
            // Turns the arrow from 180 back to 0 degrees each time this group opens.
            animateArrow(180, 0);

            List<? extends ExpandableGroup> groups = getGroups();
            for (int i = 0; i < groups.size(); i++) {
                // toggleGroup and isGroupExpanded take flat positions rather than group indexes,
                // so each index is converted first.
                int flatPosition = ChooseCategoriesAdapter.this.getFlattenedGroupPosition(i);

                // A group is collapsed only when it is open and its index differs from this
                // holder's adapter position.
                if (i != CategoryViewHolder.this.getAdapterPosition() && ChooseCategoriesAdapter.this.isGroupExpanded(flatPosition)) {
                    ChooseCategoriesAdapter.this.toggleGroup(flatPosition);
                    // Rebinds the collapsed header row so that it redraws.
                    ChooseCategoriesAdapter.this.notifyItemChanged(flatPosition);
                }
            }
        }

        /**
         * Rotates the arrow about its own center over 300 ms at constant speed. setFillAfter keeps
         * the final angle after the animation ends instead of snapping back.
         */
        private void animateArrow(int fromDegrees, int toDegrees) {
            RotateAnimation rotate = new RotateAnimation(
                    fromDegrees,
                    toDegrees,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotate.setDuration(300);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setFillAfter(true);
            rightArrow.startAnimation(rotate);
        }
    }

    public interface ClickCallback {
        void clicked(SubCategoryModel category);
    }

    public class CategoryChildViewHolder extends ChildViewHolder {
        @BindView(R.id.tv_subscribe)
        TextView parentNameTV;
        @BindView(R.id.main_layout)
        LinearLayout mainLayout;
        SubCategoryModel model;

        private CategoryChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.main_layout)
        public void childClicked() {
            // model is whatever bind last set, so the callback gets the subcategory currently
            // shown in this row.
            clickCallback.clicked(this.model);
        }


        public void bind(SubCategoryModel model) {
            this.model = model;
            parentNameTV.setText(model.getName());
        }
    }

    /**
     * Returns the flat adapter position of a group's header by adding up the visible rows of all
     * earlier groups. For example, if group 0 is open with 3 children and group 1 is closed, group
     * 2 starts at (3 + 1) + 1 = 5. Group 0 is always at 0.
     */
    public int getFlattenedGroupPosition(int groupPosition) {
        int position = 0;

        for (int i = 0; i < groupPosition; i++) {
            position += numberOfVisibleItemsInGroup(i);
        }

        return position;
    }

    // The group header plus its children when the group is expanded.
    private int numberOfVisibleItemsInGroup(int groupIndex) {
        return expandableList.expandedGroupIndexes.get(groupIndex)
                ? expandableList.groups.get(groupIndex).getItemCount() + 1 : 1;
    }
}

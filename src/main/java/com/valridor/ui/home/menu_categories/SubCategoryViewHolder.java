/*
 * Shows one sub-item row of the menu, which can be a category, a channel or a tag, and turns taps
 * into calls on MenuCategoriesActions chosen by the item's type. bind() must run before any tap,
 * because both click handlers read the item it stores. For guests the row is disabled and shows a
 * gray plus icon. For logged-in users the icon's selected state shows whether the item is followed
 * or subscribed.
 */
package com.valridor.ui.home.menu_categories;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.categories.SubCategoryModel;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class SubCategoryViewHolder extends ChildViewHolder implements View.OnClickListener {
    private SubCategoryModel childItem;
    private MenuCategoriesActions mCallback;
    private boolean isLoggedIn;

    /**
     * ButterKnife fills these fields in the constructor, and they are package-visible because it
     * assigns them directly.
     */
    @BindView(R.id.childCategoryNameCTV)
    CheckedTextView mCategoryName;

    @BindView(R.id.childCategoryCB)
    ImageView mCategoryImageView;

    public SubCategoryViewHolder(View itemView, MenuCategoriesActions callback, boolean isLoggedIn) {
        super(itemView);
        mCallback = callback;
        this.isLoggedIn = isLoggedIn;
        // Runs after super so itemView is set, and it also wires the @OnClick methods below.
        ButterKnife.bind(this, itemView);
    }

    public void bind(SubCategoryModel child) {
        childItem = child;
        mCategoryName.setText(child.getName());
        if (!isLoggedIn) {
            mCategoryName.setEnabled(false);
            mCategoryImageView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.ic_plus_gray));
            mCategoryImageView.setEnabled(false);
        } else if (child.isChecked() != null) {
            boolean isChecked = child.isChecked();
            mCategoryImageView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.plus_minus_checked));
            mCategoryImageView.setSelected(isChecked);
            mCategoryImageView.setEnabled(true);
        }
    }

    @Override
    @OnClick(R.id.childCategoryCB)
    public void onClick(View view) {
        // The icon's current selected state is passed on as "already followed", and the presenter
        // unfollows when it is true. Item types other than these three are ignored.
        boolean isChecked = mCategoryImageView.isSelected();
        mCategoryImageView.setSelected(isChecked);
        switch (childItem.getType()) {
            case CATEGORY:
                mCallback.onFollowCategoryClicked(isChecked, childItem);
                break;
            case CHANNEL:
                mCallback.subscribeToChannel(isChecked, childItem);
                break;
            case TAG:
                mCallback.showConfirmUnfollowTagDialog(isChecked, childItem);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.childCategoryNameCTV)
    public void onTVClick(View view) {
        switch (childItem.getType()) {
            case CATEGORY:
                mCallback.onCategoryClicked(childItem.getId());
                break;
            case CHANNEL:
                // Channels are reported by adapter position, categories by id and tags by the
                // whole model.
                mCallback.onChannelClicked(this.getLayoutPosition());
                Toast.makeText(itemView.getContext(), "on channel click", Toast.LENGTH_SHORT).show();
                break;
            case TAG:
                mCallback.onTagClicked(childItem);
                break;
            default:
                break;
        }
    }
}

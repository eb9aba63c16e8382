package com.valridor.ui.home.menu_categories;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.valridor.R;
import com.valridor.api.categories.CategoryModel;
import com.valridor.api.categories.SubCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat list of the sub-items from every category group while the user searches.
 */
public class MenuCategoriesSearchAdapter extends RecyclerView.Adapter<SubCategoryViewHolder> implements Filterable {
    private List<SubCategoryModel> mFilteredSubCategories;
    private List<SubCategoryModel> mSubCategories = new ArrayList<>();
    private List<CategoryModel> mCategories;
    private MenuCategoriesActions mCallback;
    private boolean isLoggedIn;

    public MenuCategoriesSearchAdapter(List<CategoryModel> categories, MenuCategoriesActions view, boolean isLoggedIn) {
        mCategories = categories;
        mCallback = view;
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * The list is cleared first so repeated calls do not add duplicates. Groups with null
     * sub-lists are skipped.
     */
    private void getSubCategories() {
        mSubCategories.clear();
        for (CategoryModel category : mCategories) {
            if (category.getSubCategories() != null)
                mSubCategories.addAll(category.getSubCategories());
        }
    }

    /**
     * Removes the first item equal to the given one. The break is required, because the for-each
     * loop would throw on its next step after a removal.
     */
    public void notifyDataSetChanged(SubCategoryModel item) {
        for (SubCategoryModel subCategory : mSubCategories) {
            if (subCategory.equals(item)) {
                mSubCategories.remove(item);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns the list currently displayed.
     */
    public List<SubCategoryModel> getFilteredSubCategories() {
        return mSubCategories;
    }

    public void setFilteredSubCategories(List<SubCategoryModel> subCategories) {
        mSubCategories = subCategories;
    }

    @Override
    public Filter getFilter() {
        // Flattening again on every getFilter() call resets the list to all sub-items. Each query
        // therefore filters the full set, not the previous results.
        getSubCategories();
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<SubCategoryModel> filteredResults = new ArrayList<>();
                // An empty query yields an empty result, so the list is cleared rather than
                // showing everything.
                if (constraint.length() > 0) {
                    filteredResults = getFilteredResults(constraint);
                }
                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    mSubCategories = (List<SubCategoryModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Matches case-insensitively on a substring of the name. A name that is already accepted is
     * skipped, so "Football" appearing in two groups shows once for the query "ball".
     */
    private ArrayList<SubCategoryModel> getFilteredResults(CharSequence constraint) {
        mFilteredSubCategories = new ArrayList<>();
        for (SubCategoryModel subCategory : mSubCategories) {
            if (subCategory.getName() != null) {
                if (!containsTag(subCategory.getName())) {
                    if (subCategory.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        mFilteredSubCategories.add(subCategory);
                    }
                }
            }
        }
        return (ArrayList<SubCategoryModel>) mFilteredSubCategories;
    }

    /**
     * Compares only against results accepted so far, and every one of those has a non-null name.
     */
    private boolean containsTag(String subCategoryName) {
        for (SubCategoryModel model : mFilteredSubCategories) {
            if (model != null && model.getName().equals(subCategoryName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_child_configuration, viewGroup, false);
        return new SubCategoryViewHolder(view, mCallback, isLoggedIn);
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder subCategoryViewHolder, int i) {
        subCategoryViewHolder.bind(mSubCategories.get(i));
    }

    @Override
    public int getItemCount() {
        return mSubCategories.size();
    }
}

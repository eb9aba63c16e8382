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
    private List<SubCategoryModel> mSubCategories = new ArrayList<>();
    private List<SubCategoryModel> mAllSubCategories = new ArrayList<>();
    private List<CategoryModel> mCategories;
    private MenuCategoriesActions mCallback;
    private boolean isLoggedIn;

    public MenuCategoriesSearchAdapter(List<CategoryModel> categories, MenuCategoriesActions view, boolean isLoggedIn) {
        mCategories = categories;
        mCallback = view;
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * A new list is built on each call so repeated calls do not add duplicates. Groups with null
     * sub-lists are skipped.
     */
    private void getSubCategories() {
        List<SubCategoryModel> subCategories = new ArrayList<>();
        for (CategoryModel category : mCategories) {
            if (category.getSubCategories() != null)
                subCategories.addAll(category.getSubCategories());
        }
        mAllSubCategories = subCategories;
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
        // Flattening again on every getFilter() call resets the source list to all sub-items. Each query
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
     * skipped, so "Football" appearing in two groups shows once for the query "ball". The list is
     * local: filters of quick keystrokes run at the same time on their own threads.
     */
    private ArrayList<SubCategoryModel> getFilteredResults(CharSequence constraint) {
        ArrayList<SubCategoryModel> filteredSubCategories = new ArrayList<>();
        for (SubCategoryModel subCategory : mAllSubCategories) {
            if (subCategory.getName() != null) {
                if (!containsTag(filteredSubCategories, subCategory.getName())) {
                    if (subCategory.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredSubCategories.add(subCategory);
                    }
                }
            }
        }
        return filteredSubCategories;
    }

    /**
     * Compares only against results accepted so far, and every one of those has a non-null name.
     */
    private boolean containsTag(List<SubCategoryModel> accepted, String subCategoryName) {
        for (SubCategoryModel model : accepted) {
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

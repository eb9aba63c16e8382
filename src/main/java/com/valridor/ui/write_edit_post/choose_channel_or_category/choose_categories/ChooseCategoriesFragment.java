/*
 * Shows the categories a post can be filed under and passes the chosen subcategory to the host
 * ChooseActivity. onCreateView builds two lists: an expandable category tree and a flat
 * subcategory list used for search. onViewCreated asks the presenter for categories, and
 * fetchCategories refills both lists from the reply. While the fragment is started, it receives
 * toolbar search events and switches between the two lists depending on whether the query is
 * empty.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.api.categories.CategoryModel;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.eventbus.SearchToolbarItemEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.write_edit_post.choose_channel_or_category.ChooseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseCategoriesFragment extends Fragment implements
        ChooseCategoriesContract.View {

    @BindView(R.id.rv_menu_categories)
    RecyclerView mRecycler;
    @BindView(R.id.rv_menu_subcategories)
    RecyclerView mSubcategoriesRecycler;

    private ChooseCategoriesContract.Presenter mPresenter;
    private ChooseCategoriesAdapter mAdapter;
    private ChooseSubcategoriesAdapter mSubcategoriesAdapter;
    private List<SubCategoryModel> subcategories;
    private String encodedToken;
    private List<CategoryModel> categories;

    public ChooseCategoriesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_categories, container, false);
        ButterKnife.bind(this, rootView);
        // The stored token is encoded before any request uses it.
        String token = SharedPrefHelper.getSharedPref(getContext(), "token", "token");
        encodedToken = SecurityHelper.encodeToken(token);
        // These list objects are handed to the adapters below and later refilled in place by
        // fetchCategories rather than replaced.
        categories = new ArrayList<>();
        subcategories = new ArrayList<>();
        mPresenter = new ChooseCategoriesPresenter(this);
        mAdapter = new ChooseCategoriesAdapter(categories,getContext(), new ChooseCategoriesAdapter.ClickCallback() {
            @Override
            public void clicked(SubCategoryModel category) {
                ((ChooseActivity)getActivity()).setCategory(category);
            }
        });
        mSubcategoriesAdapter = new ChooseSubcategoriesAdapter(subcategories, getContext(), new ChooseSubcategoriesAdapter.ClickCallback() {
            @Override
            public void categoryClicked(SubCategoryModel category) {
                ((ChooseActivity)getActivity()).setCategory(category);
            }
        });
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mSubcategoriesRecycler.setAdapter(mSubcategoriesAdapter);
        mSubcategoriesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the adapter record which groups are expanded, so that onViewStateRestored can hand
        // that state back.
        mAdapter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mAdapter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       // Runs after both recyclers are set up. The reply comes back through fetchCategories or
       // through the message methods.
       mPresenter.getCategories(encodedToken);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so search events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        ToastMessageHelper.cancelToast();
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMessage(int message, boolean isToast) {
        ToastMessageHelper.showToast(getActivity(), message, isToast);
    }

    @Override
    public void showTextMessage(String message, boolean isToast) {
        ToastMessageHelper.showToast(getActivity(), message, isToast);
    }

    @Override
    public void fetchCategories(List<CategoryModel> response) {
        // Both lists are cleared first, so a repeated reply replaces the data rather than
        // appending to it.
        categories.clear();
        subcategories.clear();
        ArrayList<CategoryModel> parentList = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            ArrayList<SubCategoryModel> childItems = new ArrayList<>();
            if (response.get(i).getSubCategories() != null)
                childItems.addAll(response.get(i).getSubCategories());
            // Each category is rebuilt with a non-null child list, which is empty when the reply
            // has no subcategories.
            parentList.add(new CategoryModel(response.get(i).getCategoryName(), childItems));
            // The search list skips the first category.
            if (i > 0 && response.get(i).getSubCategories() != null)
                subcategories.addAll(response.get(i).getSubCategories());

        }

        // Worked example: a reply of [A with none, B with 2, C with 1] gives the tree [B, C] once
        // A is dropped here. The search list gets B's 2 plus C's 1 subcategories.
        if (response.size() > 0 && (response.get(0).getSubCategories() == null || response.get(0).getSubCategories().size() == 0)) {
            parentList.remove(0);
        }

        categories.addAll(parentList);
        mAdapter.notifyDataSetChanged();
        // Opens the first remaining group once data is shown.
        if (categories.size() > 0) {
            mAdapter.toggleGroup(0);
        }
    }

    @Subscribe
    public void onEvent(SearchToolbarItemEvent event) {
        // A non-empty query hides the tree and shows the flat list filtered by that query.
        if (event.getQuery().length() > 0) {
            mRecycler.setVisibility(View.GONE);
            mSubcategoriesRecycler.setVisibility(View.VISIBLE);
            mSubcategoriesAdapter.search(event.getQuery());
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            // getItemCount counts flat rows, so a non-zero value means at least one group exists
            // before group 0 is reopened.
            if (mAdapter.getItemCount() > 0 && !mAdapter.isGroupExpanded(0))
                mAdapter.toggleGroup(0);
            mSubcategoriesRecycler.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a flat, searchable list of subcategories. The list passed in serves as the source, and
 * search fills realList, the displayed list, with matches from it. Nothing is shown until search
 * runs. Tapping a row passes that row's subcategory to the ClickCallback.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.categories.SubCategoryModel;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubcategoriesAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ClickCallback callback;
    private List<SubCategoryModel> subcategories;
    /**
     * Holds only the current search results; getItemCount and onBindViewHolder both read from this
     * list.
     */
    private List<SubCategoryModel> realList;
    private Context mContext;

    public ChooseSubcategoriesAdapter(List<SubCategoryModel> list, Context context, ClickCallback callback) {
        // Stored as given, not copied, so changes the caller makes to this list show up in the
        // next search.
        subcategories = list;
        realList = new ArrayList<>();
        mContext = context;
        this.callback = callback;
    }

    // Filters by category, skipping entries whose name is already listed.
    public void search(String query) {
        realList.clear();
        for (SubCategoryModel model : subcategories) {
           // Subcategories with no category are never matched.
           if (model.getCategory() != null) {
               boolean isExist = false;
               // Case-insensitive substring match on the category: the query "spo" matches a
               // category "Sports".
               if (model.getCategory().toLowerCase().contains(query.toLowerCase())) {
                   for (SubCategoryModel model2 : realList) {
                       // Names are compared exactly, so "Tennis" and "tennis" are both kept. Each
                       // check scans all the results collected so far.
                       if (model2.getName().equals(model.getName())) {
                           isExist = true;
                           break;
                       }
                   }
                   if (!isExist)
                      realList.add(model);
               
               }
           }
        }
        // Redraws the whole list, since matches can appear or disappear anywhere in it.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_categories_child, parent, false);
        return new CategoryChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryChildViewHolder)holder).bind(realList.get(position));
    }

    @Override
    public int getItemCount() {
        return realList.size();
    }


    public interface ClickCallback {
        void categoryClicked(SubCategoryModel category);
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
            // Passes the subcategory most recently bound to this row.
            callback.categoryClicked(this.model);
        }


        public void bind(SubCategoryModel model) {
            this.model = model;
            parentNameTV.setText(model.getName());
        }
    }
}

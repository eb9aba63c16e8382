/*
 * A menu category that doubles as a group in an expandable list, with its subcategories as the
 * children and its name as the title. Gson fills it from JSON, and Parcel writes and rebuilds it.
 * The title and items handed to the constructor also set the fields that getTitle and getItems
 * read.
 */
package com.valridor.api.categories;

import android.os.Parcel;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryModel extends ExpandableGroup<SubCategoryModel> implements Serializable {
    @Nullable
    private Boolean isChecked = false;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subCategories")
    @Expose
    private ArrayList<SubCategoryModel> subCategories;
    @SerializedName("category")
    @Expose
    private String category;

    public CategoryModel(String title, List<SubCategoryModel> items) {
        super(title, items);
        // Field initializers run only after super returns and id has none, so id is always null
        // here and becomes 800.
        if (id == null)
            id = 800;
        // The cast requires an ArrayList; any other List type throws ClassCastException.
        this.subCategories = (ArrayList<SubCategoryModel>) items;
        this.category = title;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after the superclass part;
     * reordering either side shifts every later value.
     */
    protected CategoryModel(Parcel in) {
        super(in);
        isChecked = in.readByte() != 0;
        id = in.readInt();
        subCategories = in.readArrayList(SubCategoryModel.class.getClassLoader());
        category = in.readString();
    }

    public String getCategoryName() {
        return category;
    }

    public Integer getId() {
        return id;
    }

    @Nullable
    public List<SubCategoryModel> getSubCategories() {
        return subCategories;
    }

    @Override
    public String toString() {
        return "CategoryModel{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", subCategories=" + subCategories +
                '}';
    }

    @Override
    public List<SubCategoryModel> getItems() {
        return getSubCategories();
    }

    @Override
    public String getTitle() {
        return getCategoryName();
    }

    @Nullable
    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(@Nullable Boolean checked) {
        isChecked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (Boolean.TRUE.equals(isChecked) ? 1 : 0));
        // A null id is written as 800, the same default the constructor uses, since writeInt
        // cannot carry null.
        dest.writeInt(id != null ? id : 800);
        dest.writeList(subCategories);
        dest.writeString(category);
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
}

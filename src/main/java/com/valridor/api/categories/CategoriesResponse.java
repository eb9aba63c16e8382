/*
 * Carries the category tree that the categories request decodes into.
 */
package com.valridor.api.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of GET categories: {"categories":[{"id", "category", "subCategories":[...]}, ...]}.
 */
public class CategoriesResponse {

    /**
     * Null, not empty, when the body lacks the categories key.
     */
    @SerializedName("categories")
    @Expose
    private List<CategoryModel> categories;

    public List<CategoryModel> getCategories() {
        return categories;
    }
}

package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import com.valridor.R;
import com.valridor.api.ApiManager;
import com.valridor.api.categories.CategoriesApi;
import com.valridor.api.categories.CategoriesResponse;
import com.valridor.api.categories.CategoryModel;
import com.valridor.helpers.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the category tree (each category with its subcategories) for the category picker.
 */
public class ChooseCategoriesInteractor implements ChooseCategoriesContract.Interactor {

    private CategoriesApi mCategoriesApi;

    public ChooseCategoriesInteractor() {
        mCategoriesApi = new ApiManager().getRetrofit().create(CategoriesApi.class);
    }

    @Override
    public void getCategories(String token, final OnFinishedListener listener) {
        mCategoriesApi.getCategories(token).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // 200 delivers the list; 401, 410 and any other status are parsed as API errors, as
                // for the channel list.
                switch (response.code()) {
                    case 200:
                        // A missing body or list is passed on as an empty list.
                        List<CategoryModel> categories = new ArrayList<>();
                        if (response.body() != null && response.body().getCategories() != null) {
                            categories.addAll(response.body().getCategories());
                        }
                        listener.onGetCategoriesResponse(categories);
                        break;
                    case 401:
                    case 410:
                    default:
                        listener.onGetError(ErrorUtils.parseError(response));
                        break;
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // Network error
                listener.onGetFailure(R.string.check_your_internet_connection);
            }
        });
    }
}

/*
 * Relays between the category view and an interactor that it creates itself. getCategories
 * forwards the token, and the interactor calls back on this object. A successful reply goes to the
 * view's fetchCategories. A failure is shown from a string resource id with isToast true, and a
 * server error list shows only its first message, with isToast false.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories;

import com.valridor.api.APIErrorList;
import com.valridor.api.categories.CategoryModel;

import java.util.List;

public class ChooseCategoriesPresenter implements
        ChooseCategoriesContract.Presenter,
        ChooseCategoriesContract.Interactor.BaseInterface,
        ChooseCategoriesContract.Interactor.OnFinishedListener {

    private ChooseCategoriesContract.View mView;
    private ChooseCategoriesContract.Interactor mInteractor;

    public ChooseCategoriesPresenter(ChooseCategoriesContract.View mView) {
        this.mView = mView;
        this.mInteractor = new ChooseCategoriesInteractor();
    }

    @Override
    public void getCategories(String token) {
        mInteractor.getCategories(token, this);
    }


    // interactor callbacks
    @Override
    public void onGetCategoriesResponse(List<CategoryModel> categories) {
        mView.fetchCategories(categories);
    }


    @Override
    public void onGetFailure(int responseId) {
        mView.showMessage(responseId, true);
    }

    @Override
    public void onGetError(APIErrorList apiErrorList) {
        if (apiErrorList.getError().get(0) != null)
            mView.showTextMessage(apiErrorList.getError().get(0).getMessage(), false);

    }
}

/*
 * Connects the write-post view to the interactor for the tag-score check. The constructor reads
 * the stored token once and encodes it, so every check from this presenter sends that same encoded
 * value. Callbacks re-enable the view's Next controls, then forward the response or show a
 * message.
 */
package com.valridor.ui.write_edit_post;

import android.content.Context;

import com.google.gson.Gson;
import com.valridor.api.APIErrorList;
import com.valridor.api.posts.write_post.TagsScoreAvailableResponse;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.model.Tag;
import com.valridor.ui.write_edit_post.model.PostTag;

import java.util.ArrayList;
import java.util.List;

public class WriteEditPostPresenter implements WriteEditPostContract.Presenter, WriteEditPostContract.Interactor.OnCheckScoreListener {

    private WriteEditPostContract.View mView;
    private WriteEditPostInteractor mInteractor;
    private String encodedToken;
    private Context mContext;

    public WriteEditPostPresenter(Context context, WriteEditPostContract.View view) {
        this.mView = view;
        this.mContext = context;

        // Read once here, so a token changed after construction is not picked up.
        String rawToken = SharedPrefHelper.getSharedPref(mContext, "token", "token");
        encodedToken = SecurityHelper.encodeToken(rawToken);
        this.mInteractor = new WriteEditPostInteractor();
    }

    @Override
    public void checkScoreAvailable(String urlPath, List<Tag> tagList) {
        List<PostTag> tags = new ArrayList<>();

        // Only tags with a non-zero author score are sent, e.g. scores 0, 5 and 2 produce two
        // PostTag entries.
        for (Tag tag : tagList) {
            if (tag.getAuthorScore() != 0) {
                tags.add(new PostTag(tag));
            }
        }

        // Gson turns an empty list into the JSON text "[]", so a post with no scored tags still
        // sends a tags value.
        String postTags = new Gson().toJson(tags);

        mInteractor.chceckScoreAvailable(encodedToken, urlPath, postTags, this);
    }

    @Override
    public void onCheckScore(TagsScoreAvailableResponse tagsScoreAvailableResponse) {
        // Enabling before forwarding means Next is usable again when onScoreResponse opens
        // ChooseActivity or shows the dialog.
        mView.enableNextButton(true);
        mView.onScoreResponse(tagsScoreAvailableResponse);
    }

    @Override
    public void onGetFailure(int R_id) {
        mView.enableNextButton(true);
        // The interactor passes a resource id, which is resolved to text here with the stored
        // context.
        mView.showMessage(mContext.getString(R_id));
    }

    @Override
    public void onGetError(APIErrorList apiErrorList) {
        // Only the first error's message is shown, and when there is no error list or no first
        // entry Next is not re-enabled here.
        if (apiErrorList.getError() != null && apiErrorList.getError().get(0) != null) {
            mView.showMessage(apiErrorList.getError().get(0).getMessage());
            mView.enableNextButton(true);
        }
    }
}

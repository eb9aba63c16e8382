/*
 * Hosts the comments screen for one post and serves as the MasterView that other comment code
 * calls for the toolbar title, toasts, fragment swaps and the post id. It reads the post id from
 * its launching Intent and places CommentsFragment in the container. It forwards activity results
 * to attached fragments, cancels toasts on stop and deletes temporary image files on back
 * navigation.
 */
package com.valridor.ui.comments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.TemporaryImageRemover;
import com.valridor.helpers.ToastMessageHelper;

import java.util.List;

public class CommentsActivity extends AppCompatActivity implements CommentsContract.MasterView {

    public static final String TAG = CommentsActivity.class.getSimpleName();
    public static final String BUNDLE_POST_ID = "postId";

    private Integer mPostId;
    private FragmentManager mFragmentManager;

    @BindView(R.id.fragment_container)
    FrameLayout mLayoutContainerFL;

    @BindView(R.id.backArrowButton)
    ImageView mToolbarBackIV;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitleTV;

    @OnClick(R.id.backArrowButton)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);
        // Falls back to -1 when the extra is absent, and the int is boxed, so getPostId does not
        // return null after onCreate.
        mPostId = getIntent().getIntExtra(BUNDLE_POST_ID, -1);
        Log.e(TAG, "Post id: " + mPostId);

        // Must be set before replaceFragment runs, because that method hands it to FragmentHelper.
        mFragmentManager = getSupportFragmentManager();
        replaceFragment(CommentsFragment.getInstance(), CommentsFragment.TAG);
    }

    @Override
    public void setToolbarTitle(String title) {
        mToolbarTitleTV.setText(title);
    }

    @Override
    public void showMessage(Integer message) {
        ToastMessageHelper.showShortToast(this, getString(message));
    }

    @Override
    public void showErrorMessage(APIErrorList error) {
        // Only the first error in the list is shown, and nothing is shown when the list is null.
        if (error.getError() != null) {
            ToastMessageHelper.showShortToast(this, error.getError().get(0).getMessage());
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, String fragmentTag) {
        FragmentHelper.setFragment(mFragmentManager, fragment, fragmentTag);
    }

    public ListPopupWindow initPopup(List<String> items, View anchor,
                                     AdapterView.OnItemClickListener onItemClickListener) {
        // Builds the popup without showing it, so the caller must call show(). Modal mode makes it
        // receive all touch and key input while open.
        ListPopupWindow popup = new ListPopupWindow(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dropdown_item_light, items);
        popup.setAdapter(adapter);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnchorView(anchor);
        popup.setOnItemClickListener(onItemClickListener);
        popup.setModal(true);
        return popup;
    }

    @Override
    public Integer getPostId() {
        return mPostId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to each attached fragment whatever the request code, so each
        // fragment has to ignore codes it did not issue. The null check covers a manager that
        // returns no list.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onStop() {
        // Cancelled before super so that a pending toast does not stay visible after the activity
        // is hidden.
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Temporary image files are deleted before the default back handling leaves this screen.
        TemporaryImageRemover.removeTemporaryImageFiles();
        super.onBackPressed();
    }

}

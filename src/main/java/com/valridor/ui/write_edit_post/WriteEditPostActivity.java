/*
 * Runs the write-post screen as a two-page pager with swiping off and tabs hidden. It holds a
 * PostModel that EventBus events replace and that the saved-state bundle carries across
 * recreation. A Next click checks, in order, that the post has content, then the latest
 * anonymous-check message, and only when both are clear asks the presenter how many tags still
 * have score available. A count of zero opens ChooseActivity and any other count shows a dialog.
 * The Next controls are disabled for the duration of a check and re-enabled by onStart, by showing
 * a dialog or by presenter callbacks.
 */
package com.valridor.ui.write_edit_post;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.api.posts.write_post.TagsScoreAvailableResponse;
import com.valridor.eventbus.SendAnonymousCheckEvent;
import com.valridor.eventbus.UpdatePostModelEvent;
import com.valridor.helpers.TemporaryImageRemover;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Tag;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.SimpleMessageDialogFragment;
import com.valridor.ui.write_edit_post.choose_channel_or_category.ChooseActivity;
import com.valridor.ui.write_edit_post.model.PostModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WriteEditPostActivity extends BaseActivity implements WriteEditPostContract.View {

    /**
     * Required key for Post serialization
     */
    public static final String POST_SERIALIZABLE_KEY = "PostModelSerializable";

    /**
     * Required key for Tag Data
     */
    public static final String TAG_DATA = "TagId";

    /**
     * Required key for Recent Tags Array
     */
    public static final String RECENT_TAGS_ARRAY = "RecentTagsArray";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.bottom_button)
    TextView mBottomButton;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    private WriteEditPostAdapter mAdapter;

    private WriteEditPostPresenter mPresenter;

    /**
     * Post model that holds info about post.
     */
    private PostModel post;

    private boolean mNextClicked = false;

    private SimpleMessageDialogFragment mDialog;

    /**
     * Button next message used to display different text on popup menu content
     */
    private String mNextButtonMessage;

    /**
     * Anonymous message
     */
    private String mAnonymousMessage;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_edit_post);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            post = (PostModel) savedInstanceState.getSerializable(POST_SERIALIZABLE_KEY);
        } else {
            post = new PostModel();
        }
        mPresenter = new WriteEditPostPresenter(this, this);
        // The Tag comes from the launching intent under TAG_DATA and may be null, in which case
        // the adapter builds a WritePostFragment without one.
        mViewPager.setAdapter(mAdapter =
                new WriteEditPostAdapter(SecurePrefManagerInit.getContext(),
                        getSupportFragmentManager(), (Tag) getIntent().getSerializableExtra(TAG_DATA)));
        // A limit of 2 covers the adapter's two pages, so neither fragment is destroyed while the
        // other is shown.
        mViewPager.setOffscreenPageLimit(2);
        // With swiping turned off and the tab row hidden below, no user gesture can change the
        // page.
        mViewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setVisibility(View.GONE);
        setToolbarTitle(getString(R.string.write_post));
        mNextButtonMessage =  "";
        mAnonymousMessage =  "";
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of startActivityForResult calls made by this activity, such as the
        // ChooseActivity request, reach only the activity, so they are passed on to every attached
        // fragment.
        for (final Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pairs with the restore in onCreate, so the post under edit survives rotation or process
        // recreation.
        outState.putSerializable(POST_SERIALIZABLE_KEY, post);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events sent while the screen is
        // stopped are not delivered.
        EventBus.getDefault().register(this);
        // Re-enabling on every start leaves Next clickable after returning from ChooseActivity.
        enableNextButton(true);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        ToastMessageHelper.cancelToast();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Temporary images are removed when the user leaves without posting, and neither on
        // configuration changes nor after a send, whose upload may still be reading the picture
        // (the presenter removes them once the post is stored).
        TemporaryImageRemover.removeTemporaryImageFiles();
        super.onBackPressed();
    }

    public void setToolbarTitle(final String toolbarTitle) {
        mToolbarTitle.setText(toolbarTitle);
    }

    /**
     * Back arrow on press on activity.
     */
    @OnClick(R.id.goback)
    public void onBackArrowClick() {
        onBackPressed();
    }

    /**
     * Update Post Model Event
     *
     * @param event update event message
     */
    @Subscribe
    public void onEvent(UpdatePostModelEvent event) {
        // The activity only keeps the latest post reference that the event supplies.
        post = event.getPost();
    }

    public PostModel getPost() {
        return post;
    }

    public void setPost(final PostModel post) {
        this.post = post;
    }

    /**
     * Show error dialog
     */
    private void showErrorDialog(final boolean shouldGoNext) {

        // The Next-button message wins, and it is set to the empty literal whenever the content
        // check passes, so the anonymous message is shown in that case.
        String message = mNextButtonMessage == "" ? mAnonymousMessage : mNextButtonMessage;

        mDialog = SimpleMessageDialogFragment.newInstance(new Bundle(), message, getString(R.string.ok),
                new ConfirmDialogCallback() {

                    @Override
                    public void onConfirmClicked() {


                        // shouldGoNext is true only for the default anonymous message, so
                        // confirming that dialog continues to ChooseActivity, while every other
                        // dialog just closes.
                        if (shouldGoNext) {
                            goToChooseActivity();
                        }

                        mDialog.dismiss();
                    }
                });

        mDialog.show(getSupportFragmentManager(), "dialog");

        // Next was disabled at the start of nextButtonClicked, so any path that ends in a dialog
        // enables it again.
        enableNextButton(true);
    }


    /**
     * redirects to choose activity
     */
    private void goToChooseActivity() {
        Intent intent = new Intent(this, ChooseActivity.class);
        startActivityForResult(intent, ChooseActivity.CHOOSE_CATEGORY_REQUEST);
    }

    @Subscribe
    public void onSendAnonymousCheckEvent(final SendAnonymousCheckEvent sendAnonymousEvent) {
        // The latest message decides how the next Next click is handled.
        mAnonymousMessage = sendAnonymousEvent.getMessage();

        // If Next was pressed while the wait message was current, the click is replayed now that a
        // new message has arrived, and the pending flag is cleared.
        if (mNextClicked) {
            nextButtonClicked();
            mNextClicked = false;
        }
    }

    /**
     * Next button on click
     */
    @OnClick(R.id.next_text_view)
    public void nextButtonClicked() {
        enableNextButton(false);

        if (post.getPostContent() == null || post.getPostContent().length() == 0) {
            mNextButtonMessage = getString(R.string.write_post_no_description);
            showErrorDialog(false);
        } else {
            mNextButtonMessage = "";
            // Decision chain: the wait message defers the click; the default anonymous message
            // shows a dialog that proceeds; any other non-empty message shows a dialog that stops;
            // a null or empty message goes to the server check.
            if (mAnonymousMessage != null && mAnonymousMessage.equals(getString(R.string.write_post_wait_for_response))) {
                mNextClicked = true;
            } else if (mAnonymousMessage != null && mAnonymousMessage.equals(getString(R.string.anonymous_post_default_message))) {
                showErrorDialog(true);
            } else if (mAnonymousMessage != null && !mAnonymousMessage.equals("")) {
                if (mAnonymousMessage != null && mAnonymousMessage.length() > 0) {
                    showErrorDialog(false);
                }
            } else {
                // Next stays disabled until a presenter callback re-enables it.
                mPresenter.checkScoreAvailable(post.getUrlPath(), post.getTagList());
            }
        }
    }

    @Override
    public void onScoreResponse(final TagsScoreAvailableResponse response) {
        if (response.getTagsScoreAvailable() == 0) {
            goToChooseActivity();
        } else {
            // The count is formatted into the message, e.g. 3 available tags gives that text with
            // 3 and no navigation.
            mNextButtonMessage = getString(R.string.score_tags_available_message, response.getTagsScoreAvailable());
            showErrorDialog(false);
        }
    }

    @Override
    public void showMessage(String s) {
        ToastMessageHelper.showShortToast(this, s);
    }

    @Override
    public void enableNextButton(boolean b) {
        mBottomButton.setEnabled(b);
        // Both the bottom button and the next text view are toggled together.
        findViewById(R.id.next_text_view).setEnabled(b);
    }
}

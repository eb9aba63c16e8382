/*
 * Shows one post in a RecyclerView and turns every tap from its adapter into a presenter call, a
 * popup, a dialog or a screen change. PostPresenter owns the post and is created in onCreate from
 * the id and origin that getInstance stores in the arguments. It calls back into this view:
 * initAdapter must run before refreshAdapter or refreshShareAdapter, since mAdapter is null until
 * then. A single ConfirmDialogFragment serves two prompts, saving a picture and blocking an
 * author. Which one onConfirmClicked carries out depends on mPictureToSave and
 * isSharedCommentAuthor, set just before the dialog is shown.
 */
package com.valridor.ui.posts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.api.contact.Reason;
import com.valridor.eventbus.SwitchHomeTabEvent;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.PhotoHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.comments.CommentsActivity;
import com.valridor.ui.comments.adapters.CommentMoreActionsAdapter;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.posts.MoreFeedActionsPickerAdapter;
import com.valridor.ui.common.posts.MyfeedAdapterActions;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.ReportDialogCallback;
import com.valridor.ui.dialogs.ReportDialogFragment;
import com.valridor.ui.home.HomeMainActivity;
import com.valridor.ui.posts.full_photo.FullPhotoActivity;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;
import com.valridor.ui.share.adapter.ShareAdapterActions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostFragment extends Fragment implements PostContract.View, ConfirmDialogCallback, MyfeedAdapterActions, ReportDialogCallback, ShareAdapterActions {

    /**
     * Holds the simple class name, "PostFragment".
     */
    public static String TAG_POST_FRAGMENT = PostFragment.class.getSimpleName();
    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    public static String ARG_POST_ID = "postId";
    public static String ARG_POST_ORIGIN = "post origin";

    @BindView(R.id.rv_post)
    RecyclerView mPostRecyclerView;
    @BindView(R.id.progress_view)
    FrameLayout mProgressView;

    private PostAdapter mAdapter;
    private ConfirmDialogFragment mConfirmDialogFragment;
    private ReportDialogFragment mReportDialogFragment;
    /**
     * Non-null only while a save-picture prompt or its permission request is pending; null means
     * the open confirm dialog is a block prompt.
     */
    private ImageView mPictureToSave;
    private int postId;
    /**
     * Used as an index into ViewType.OriginPostViewType.values(), so it must equal the constant's
     * position in that enum.
     */
    private int postOrigin;
    /**
     * Chooses who blockViner targets: true for the shared comment's author, false for the post's
     * author.
     */
    private boolean isSharedCommentAuthor = false;

    PostContract.Presenter mPresenter;

    /**
     * Fragment arguments are kept when the system re-creates the fragment, so the id and origin
     * survive recreation.
     */
    public static PostFragment getInstance(int postId, int postOrigin) {
        PostFragment postFragment = new PostFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POST_ID, postId);
        bundle.putInt(ARG_POST_ORIGIN, postOrigin);
        postFragment.setArguments(bundle);

        return postFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Read post id and origin from the fragment arguments
        postId = getArguments().getInt(ARG_POST_ID);
        postOrigin = getArguments().getInt(ARG_POST_ORIGIN);

        mPresenter = new PostPresenter(this, postId, getActivity());
        // Paired with unsubscribe in onDestroy, so the presenter works for the whole fragment
        // lifetime rather than only while the view exists.
        mPresenter.subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_post, container, false);
        // Fills the two @BindView fields through PostFragment_ViewBinding; it throws if the layout
        // lacks either id.
        ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onDestroy() {
        mPresenter.unsubscribe();

        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Cancels any toast still showing so it does not stay on screen after the user leaves.
        ToastMessageHelper.cancelToast();

        super.onStop();
    }

    @Override
    public void initAdapter(NewsfeedModel post) {
        mAdapter = new PostAdapter(getActivity(), post);
        mAdapter.setCallback(this);
        mAdapter.setShareCallback(this);

        mPostRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPostRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showMorePicker(final int position, View mMoreBtn) {
        final ListPopupWindow popup = new ListPopupWindow(getContext());

        boolean areYouAuthor = mPresenter.getPost().areYouPostAuthor();
        boolean isVinerBlocked = mPresenter.getPost().getAuthor().isBlocked();
        boolean isPostAnonymous = mPresenter.getPost().isAnonymous();
        popup.setAdapter(new MoreFeedActionsPickerAdapter(getContext(), areYouAuthor, isVinerBlocked, isPostAnonymous));
        popup.setAnchorView(mMoreBtn);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
                onMoreClickedOptionSelected(position, MoreFeedActionsPickerAdapter.getTypeOnSelectedRow(adapterPosition));
                popup.dismiss();
            }
        });

        // A modal popup takes focus, so touches outside it dismiss it instead of reaching the
        // list.
        popup.setModal(true);
        popup.show();
    }

    @Override
    public void finish() {
        // getActivity() is null once detached.
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Choices with no case of their own fall to default and open the report dialog for the post.
     */
    private void onMoreClickedOptionSelected(int position, MoreFeedActionsPickerAdapter.ActionType typeOnSelectedRow) {
        switch (typeOnSelectedRow) {
            case REPORT_THIS_VINER:
                showReportDialog(position, ViewType.ReportType.REPORT_VINER);
                break;
            case BLOCK_THIS_VINER:
                onBlockVinerClicked();
                break;
            case DELETE_POST:
                mPresenter.deletePost(position);
                break;
            case WRITE_SIMILAR_POST:
                break;
            case SEE_NO_MORE_POSTS_ON_FIRST_TAG:
                break;
            default:
                showReportDialog(position, ViewType.ReportType.REPORT_POST);
                break;
        }
    }

    /**
     * The dialog text follows the current state: an already blocked author gets the unblock
     * message. Clearing mPictureToSave and the flag makes onConfirmClicked call blockViner for the
     * post's author.
     */
    public void onBlockVinerClicked() {
        boolean block = mPresenter.getPost().getAuthor().isBlocked();
        isSharedCommentAuthor = false;
        mPictureToSave = null;
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                block ? getString(R.string.dialog_unblock_message) : getString(R.string.dialog_block_message),
                getString(R.string.dialog_button), null, false, this);
        mConfirmDialogFragment.show(getActivity().getSupportFragmentManager(),
                "confirm_block_dialog");
    }

    /**
     * Nothing is shown unless the shared item is a comment.
     */
    public void onBlockSharedCommentAuthorClicked() {
        if (mPresenter.getPost().getSharedItem().getComment() != null) {
            boolean block = mPresenter.getPost().getSharedItem().getComment().getAuthor().isBlocked();
            mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                    block ? getString(R.string.dialog_unblock_message) : getString(R.string.dialog_block_message),
                    getString(R.string.dialog_button), null, false, this);
            // Set so that onConfirmClicked blocks the shared comment's author rather than the
            // post's.
            isSharedCommentAuthor = true;
            mPictureToSave = null;
            mConfirmDialogFragment.show(getActivity().getSupportFragmentManager(),
                    "confirm_block_dialog");
        }
    }

    @Override
    public void onConfirmClicked() {
        // Save picture if got it ref
        if (mPictureToSave != null) {
            // Writing the picture needs WRITE_EXTERNAL_STORAGE, so the permission is checked
            // before saving.
            int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
                mPictureToSave = null;
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M, permission is asked at run time. mPictureToSave stays set so
                // onRequestPermissionsResult can still save it, and the result comes to this
                // fragment because requestPermissions is the Fragment method.
                requestPermissions(BaseCropPhotoActivity.PERMISSIONS_STORAGE, BaseCropPhotoActivity.REQUEST_EXTERNAL_STORAGE);
            } else {
                // Below M, storage permission is granted at install time, so a denial here cannot
                // be changed; the pending picture is dropped.
                mPictureToSave = null;
            }
        }

        // Else block the user
        else
            mPresenter.blockViner(isSharedCommentAuthor);

        // Runs on every branch; mConfirmDialogFragment is always the last dialog built.
        mConfirmDialogFragment.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePhoto();
        }
        mPictureToSave = null;
    }

    private void savePhoto() {

        // The extension comes from the media URL, not from the view. For example, ".../cat.gif"
        // gives "gif" and saveGif gets the URL. Any other extension, or none, saves from the
        // long-pressed ImageView.
        String extension = MimeTypeMap.getFileExtensionFromUrl(mPresenter.getPost().getMediaUrl());
        if (extension.equals("gif")) {
            PhotoHelper.saveGif(getActivity(), mPresenter.getPost().getMediaUrl());
        } else {
            PhotoHelper.savePhoto(getActivity(), mPictureToSave);
        }
    }

    @Override
    public void onFeedShareClicked(int position) {
        ShareData shareData = new ShareData();
        Intent intent = new Intent(getActivity(), ShareActivity.class);

        if (mPresenter.getPost().getSharedItem() != null) {
            if (mPresenter.getPost().getSharedItem().getPost() != null) {
                shareData.setPostId((int) mPresenter.getPost().getSharedItem().getPost().getId());
                intent.putExtra("model_type", ViewType.ShareType.POST);
            } else if (mPresenter.getPost().getSharedItem().getTag() != null) {
                shareData.setTag(mPresenter.getPost().getSharedItem().getTag());
                intent.putExtra("model_type", ViewType.ShareType.TAG);
            } else if (mPresenter.getPost().getSharedItem().getComment() != null) {
                shareData.setComment(mPresenter.getPost().getSharedItem().getComment());
                intent.putExtra("model_type", ViewType.ShareType.COMMENT);
            }
        } else {
            shareData.setPostId((int) mPresenter.getPost().getId());
            intent.putExtra("model_type", ViewType.ShareType.POST);
        }

        intent.putExtra("model_arg", shareData);
        startActivity(intent);
    }

    @Override
    public void onMoreClicked(int position, View anchorView) {
        showMorePicker(position, anchorView);
    }

    @Override
    public void onImageClicked(int position) {
        // position is ignored; this screen holds a single post.
        FullPhotoActivity.startNewActivity(getActivity(), mPresenter.getPost().getMediaUrl());
    }

    @Override
    public void onImageLongClicked(int position, View anchorView) {
        // The long-pressed view is kept so onConfirmClicked can save its picture.
        mPictureToSave = (ImageView) anchorView;
        showConfirmationDialog();
    }

    @Override
    public void onFollowUnfollowTagInFeed(int feedPosition, int tagPosition) {
        // Only tagPosition matters; it indexes the post's tags.
        mPresenter.changeFollowState(tagPosition);
    }

    @Override
    public void onVoteUpClicked(int position) {
        // Main-post votes use changeVoteState; the shared post's votes use changePostVoteState
        // further down.
        mPresenter.changeVoteState(NewsfeedModel.CurrentVoteType.up);
    }

    @Override
    public void onVoteDownClicked(int position) {
        mPresenter.changeVoteState(NewsfeedModel.CurrentVoteType.down);
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowCommentsClicked(int position) {
        Intent intent = new Intent(getContext(), CommentsActivity.class);
        // The post id is cast to int and sent under the extra key "postId".
        intent.putExtra("postId", (int) mPresenter.getPost().getId());
        startActivity(intent);
    }

    @Override
    public void onShowPostClicked(int position) {
    }

    @Override
    public void onInfluButtonClicked(int position) {
        // The influence page opens only when the post has at least one tag, with FEED as its
        // origin.
        if (mPresenter.getPost().getTags().size() > 0) {
            ScreenNavigationHelper.goToInfluencePage(getContext(),
                    (int) mPresenter.getPost().getId(), ViewType.OriginPostViewType.FEED.value());
        }
    }

    @Override
    public void onTagNameInFeedClicked(int feedPosition, int tagPosition) {
        // tagPosition must be a valid index into the post's tags.
        ScreenNavigationHelper.goToTagPage(getContext(),
                String.valueOf(mPresenter.getPost().getTags().get(tagPosition).getId()),
                mPresenter.getPost().getTags().get(tagPosition).getType().name());
    }

    @Override
    public void onVinerProfileClicked(int position) {
        if (InternetConnectionHelper.isConnected(getContext())) {

            // A postOrigin outside the enum's range throws ArrayIndexOutOfBoundsException here.
            ViewType.OriginPostViewType whichView = ViewType.OriginPostViewType.values()[postOrigin];

            switch (whichView) {
                case FEED:
                    goToVinerPage();
                    break;
                case VINER_PROFILE:
                    // Opened from the author's profile, going back returns to that profile instead
                    // of opening another copy of it.
                    getActivity().onBackPressed();
                    break;
                case VINER_ALLPOSTS:
                    goToVinerPage();
                    break;
                case SHARE:
                    goToVinerPage();
                    break;
                case JUST_THE_PICS:
                    goToVinerPage();
                    break;
            }
        } else {
            // Offline, a toast is shown and nothing opens.
            ToastMessageHelper.showShortToast(getContext(), getString(R.string.no_internet_connection));
        }
    }

    private void goToVinerPage() {
        // The author id is passed as a string.
        ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost().getAuthor().getId().toString());
    }

    private void showConfirmationDialog() {

        // The caller sets mPictureToSave first. This prompt uses the child fragment manager and
        // the tag "confirm_tag_dialog", and its button reuses the suggest-a-tag label.
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                getString(R.string.save_picture_dialog_confirm), getString(R.string.suggest_a_tag_dialog_confirm), null, false, this);
        mConfirmDialogFragment.show(getChildFragmentManager(), "confirm_tag_dialog");
    }

    private void showReportDialog(int position, ViewType.ReportType reportType) {
        // The dialog keeps position and reportType and returns them through getReportReasons and
        // onReportClicked.
        mReportDialogFragment = ReportDialogFragment.newInstance(new Bundle(),
                getString(R.string.dialog_report_choose_report_reason), position, reportType, this);
        mReportDialogFragment.show(getActivity().getSupportFragmentManager(), "report");
    }

    @Override
    public void showURL(int position, String canonicalUrl, String pageTitle) {
        // The link comes from the post; position is unused.
        ScreenNavigationHelper.goToLinkPreview(getActivity(), mPresenter.getPost().getLink(), canonicalUrl, pageTitle);
    }

    @Override
    public void onFollowCategoryButtonClicked(int position) {
        mPresenter.changeCategoryChannelFollowState();
    }

    @Override
    public void onCategoryNameClicked(int position) {
        // A channel post has no category: the name shown is its channel's.
        if (mPresenter.getPost().getCategory() == null) {
            goToChannel(mPresenter.getPost().getChannel().getId());
            return;
        }
        // Stores the category as the home feed type in shared preferences, then brings
        // HomeMainActivity to the front. With CLEAR_TOP, activities above an existing instance,
        // this one included, are finished. The tab-switch event is posted 300 ms later on the main
        // thread rather than at once, giving the home activity time to come forward first.
        final int categoryId = mPresenter.getPost().getCategory().getId();
        SharedPrefHelper.addSharedPref(getActivity(), "feed_type", getString(R.string.category));
        SharedPrefHelper.addSharedPref(getActivity(), "category_id", String.valueOf(categoryId));

        Intent intent = new Intent(getActivity(), HomeMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new SwitchHomeTabEvent(1));
            }
        }, 300);
    }

    @Override
    public void goToChannel(int id) {
        // Only a fixed toast is shown.
        showToast("On channel clicked");
    }

    /**
     * These comment- and tag-screen callbacks from the implemented interfaces have no action on
     * this screen.
     */
    @Override
    public void onCommentActivityMoreClicked(int position, View anchorView) {

    }

    @Override
    public void onCommentActivityShareClicked(int position) {

    }

    @Override
    public void onCommentActivityReplyClicked(int position) {

    }

    @Override
    public void onCommentActivityChangeVoteState(int position, Comment.CommentVote commentVote) {

    }

    @Override
    public void onCommentActivityVinerProfileClicked(int position) {

    }

    @Override
    public void onTagActivityNameInFeedClicked(int position) {

    }

    @Override
    public boolean getIsUserBlocked(int itemPosition) {
        boolean blocked = false;

        if (mPresenter.getPost().getAuthor().areYouBlocked()) {
            ToastMessageHelper.showShortToast(getContext(), getContext().getString(R.string.cannot_vote_blocked_viner));
            blocked = true;
        }

        return blocked;
    }

    @Override
    public void refreshAdapter() {

        // The single post is rebound in full.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshShareAdapter() {
        mAdapter.refreshShareAdapter();
    }

    @Override
    public void showToast(String error) {
        // Both overloads skip the toast when the fragment has no context, for example after it is
        // detached.
        if (getContext() != null) {
            ToastMessageHelper.showShortToast(getContext(), error);
        }
    }

    @Override
    public void showToast(int stringId) {
        if (getContext() != null) {
            ToastMessageHelper.showShortToast(getContext(), getString(stringId));
        }
    }

    @Override
    public void getReportReasons(int elementPosition, ViewType.ReportType reportType) {
        mPresenter.getReasonList(elementPosition, reportType);
    }

    @Override
    public void onReportClicked(int elementPosition, ViewType.ReportType reportType, int reasonId, String message, String email) {

        // elementPosition is unused; the report is sent and then the dialog closes.
        mPresenter.report(reportType, reasonId, message, email);
        mReportDialogFragment.dismiss();
    }

    @Override
    public void setReportReasons(List<Reason> reasons) {

        // Relies on mReportDialogFragment having been built by showReportDialog.
        mReportDialogFragment.setReasons(reasons);
    }

    @Override
    public void onFollowUnfollowSharedTag(int feedPosition, int tagPosition) {
        // Both positions are unused; the presenter toggles the shared item's follow state.
        mPresenter.changeShareItemFollowState();
    }

    @Override
    public void onSharedVoteUpClicked(int mainPosition) {
        mPresenter.changePostVoteState(NewsfeedModel.CurrentVoteType.up);
    }

    @Override
    public void onSharedVoteDownClicked(int mainPosition) {
        mPresenter.changePostVoteState(NewsfeedModel.CurrentVoteType.down);
    }

    @Override
    public void onSharedCommentChangeVoteState(int mainPosition, Comment.CommentVote voteState) {
        // Votes on a shared comment go to their own presenter method.
        mPresenter.changeCommentVoteState(voteState);
    }

    @Override
    public void onShowSharedCommentsClicked(int position) {
        Intent intent = new Intent(getContext(), CommentsActivity.class);
        // Expects the shared item to be a post.
        intent.putExtra("postId", (int) mPresenter.getPost().getSharedItem().getPost().getId());
        startActivity(intent);
    }

    @Override
    public void onShowSharedPostClicked(int position) {
        // Opens the shared post's own page with SHARE as its origin.
        ScreenNavigationHelper.goToPostPage(getContext(),
                (int) mPresenter.getPost().getSharedItem().getPost().getId(),
                ViewType.OriginPostViewType.SHARE.value());
    }

    @Override
    public void onSharedTagNameClicked(int position) {
        // Always uses the shared post's first tag, so that post needs at least one tag.
        ScreenNavigationHelper.goToTagPage(getContext(),
                String.valueOf(mPresenter.getPost().getSharedItem().getPost().getTags().get(0).getId()),
                mPresenter.getPost().getSharedItem().getPost().getTags().get(0).getType().name());
    }

    @Override
    public void onSharedVinerProfileClicked(int position) {
        // A shared comment's author takes precedence; otherwise the shared post's author opens.
        if (mPresenter.getPost().getSharedItem().getComment() != null) {
            ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost().getSharedItem().getComment().getAuthor().getId().toString());
        } else if (mPresenter.getPost().getSharedItem().getPost() != null) {

            ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getPost().getSharedItem().getPost().getAuthor().getId().toString());
        }
    }

    @Override
    public void onSharedCommentReplyClicked(int mainPosition) {
        Intent intent = new Intent(getContext(), CommentsActivity.class);
        // Uses the id of the post the shared comment belongs to and starts the screen from the
        // context.
        intent.putExtra("postId", mPresenter.getPost().getSharedItem().getComment().getPostId());
        getContext().startActivity(intent);
    }

    @Override
    public void onSharedCommentMoreClicked(int mainPosition, View anchorView) {
        // The comment's flags let the adapter choose its rows. The popup closes before the chosen
        // action runs.
        final Comment comment = mPresenter.getPost().getSharedItem().getComment();

        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(anchorView);
        popup.setAdapter(new CommentMoreActionsAdapter(getContext(), comment.getAreYouCommentAuthor(), comment.getAuthor().isBlocked()));
        popup.setWidth(ListPopupWindow.WRAP_CONTENT);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
                popup.dismiss();
                onCommentMoreClickedOptionSelected(CommentMoreActionsAdapter.getTypeOnSelectedRow(adapterPosition));
            }
        });

        popup.setModal(true);
        popup.show();
    }

    /**
     * Position 0 is used because this screen holds one item. Rows without a case of their own open
     * the comment report dialog.
     */
    private void onCommentMoreClickedOptionSelected(CommentMoreActionsAdapter.ActionType it) {
        switch (it) {
            case REPORT_THIS_VINER:
                showReportDialog(0, ViewType.ReportType.REPORT_SHARED_AUTHOR);
                break;
            case BLOCK_THIS_VINER:
                onBlockSharedCommentAuthorClicked();
                break;
            case DELETE_COMMENT:

                break;
            default:
                showReportDialog(0, ViewType.ReportType.REPORT_COMMENT);
                break;
        }
    }

    @Override
    public void onSharedTagClicked(int position) {
        // The shared item must be a tag here.
        ScreenNavigationHelper.goToTagPage(getContext(),
                String.valueOf(mPresenter.getPost().getSharedItem().getTag().getId()),
                mPresenter.getPost().getSharedItem().getTag().getType().name());
    }
}

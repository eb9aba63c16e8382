/*
 * Runs the share screen. The shared item and share type come from the fragment arguments, and a
 * SharePresenter is built over them in onCreateView; it works until onDestroy unsubscribes it. The
 * user writes a caption, which has a length cap, a live counter and a line-break limit, and a
 * longer free-text field. A RecyclerView that never scrolls shows a preview of the shared item.
 * Most clicks in the preview arrive through ShareAdapterActions and either go to the presenter or
 * become navigation, popups, or report and block dialogs whose callbacks come back here.
 */
package com.valridor.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.api.contact.Reason;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.model.Channel;
import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.comments.CommentsActivity;
import com.valridor.ui.comments.adapters.CommentMoreActionsAdapter;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.ReportDialogCallback;
import com.valridor.ui.dialogs.ReportDialogFragment;
import com.valridor.ui.share.adapter.ShareAdapter;
import com.valridor.ui.share.adapter.ShareAdapterActions;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.write_edit_post.choose_channel_or_category.ChooseActivity;
import com.valridor.ui.write_edit_post.model.PostModel;

import java.util.List;

public class ShareFragment extends Fragment implements ShareContract.View, ShareAdapterActions, ReportDialogCallback, ConfirmDialogCallback {

    @BindView(R.id.share_caption_et) TextInputEditText mCaptionET;
    @BindView(R.id.counter_share_caption_tv) TextView mCaptionCounterTV;
    @BindView(R.id.share_write_more_et) TextInputEditText mWriteMoreET;
    @BindView(R.id.share_content) LinearLayout mShareContent;
    @BindView(R.id.share_progress_bar) ProgressBar mProgessBar;
    @BindView(R.id.share_recycler_view) RecyclerView mContentRV;

    /**
     * The value is the simple class name, "ShareFragment".
     */
    public static final String TAG_FRAGMENT_SHARE_POST = ShareFragment.class.getSimpleName();

    /**
     * Created in onCreateView, so any view callback or click handler that reaches it assumes the
     * view has been built.
     */
    private SharePresenter mPresenter;
    private ShareAdapter mAdapter;
    /**
     * Holds the most recent report dialog, so the later reason list and the dismiss reach that
     * same instance.
     */
    private ReportDialogFragment mReportDialogFragment;
    private ConfirmDialogFragment mConfirmDialogFragment;

    /**
     * The two keys written here must match the ones onCreateView reads. Both values are stored as
     * Serializable, so ShareData and the share type must survive a Bundle round trip.
     */
    public static ShareFragment newInstance(ShareData shareModel, ViewType.ShareType type) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("model_arg", shareModel);
        args.putSerializable("model_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_share_post, container, false);
        ButterKnife.bind(this, v);
        KeyboardHelper.setupUI(v, getContext());
        // The presenter is built before the listeners are attached, and subscribe runs before any
        // text watcher exists, so calls it makes back into the view see the fields but no caption
        // validation yet.
        mPresenter = new SharePresenter(getActivity(), this, (ShareData) getArguments().getSerializable("model_arg"), (ViewType.ShareType) getArguments().getSerializable("model_type"));
        mPresenter.subscribe();
        setCaptionCounter();
        setListeners();
        return v;
    }

    @Override
    public void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the channel-or-category picker is used. A new PostModel
        // carries just the picked ids, and either id may be absent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChooseActivity.CHOOSE_CHANNEL_OR_CATEGORY_REQUEST && data.getExtras() != null) {
                Channel channel = (Channel) data.getExtras().getSerializable("channel");
                SubCategoryModel category = (SubCategoryModel) data.getExtras().getSerializable("category");
                PostModel post = new PostModel();
                if (channel != null) {
                    // The ids are turned into strings because PostModel stores them that way. A
                    // missing channel or category simply leaves that field unset.
                    post.setChannelID(String.valueOf(channel.getId()));
                }
                if (category != null) {
                    post.setCategoryID(String.valueOf(category.getId()));
                }
                mPresenter.setPost(post);
            }
        }
    }

    private void setCaptionCounter() {
        // Shows the initial remaining count before any typing: the configured caption limit minus
        // the current caption length.
        mCaptionCounterTV.setText(String.valueOf(getContext().getResources().getInteger(R.integer.write_edit_post_caption_length) - mCaptionET.getText().toString().length()));

        mCaptionET.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // With a limit of 10 and an 11-character caption, charLeft is -1, so the last
                // character is removed. That edit runs this callback again, and the counter then
                // reads 0.
                int charLeft = getContext().getResources().getInteger(R.integer.write_edit_post_caption_length) - mCaptionET.getText().toString().length();
                mCaptionCounterTV.setText(String.valueOf(charLeft));
                if (charLeft < 0) {
                    editable.replace(editable.length() - 1, editable.length(), "");
                }
            }
        });
    }

    // Restores the previous text when the input exceeds the allowed number of line breaks
    private void setListeners() {
        mCaptionET.addTextChangedListener(new CustomTextWatcher() {
            // Each watcher keeps its own copy of the text as it was before the latest change. The
            // field that starts with a caret, lastInput, is set again in every beforeTextChanged.
            String lastInput = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastInput = s.toString();
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ValidationHelper.isTooManyEnters(s.toString(), 5)) {
                    // The caret is stepped back one position and clamped at 0 before the text is
                    // reverted. setText moves the caret, so it has to be captured first.
                    int index = mCaptionET.getSelectionStart() - 1 < 0 ? 0 : mCaptionET.getSelectionStart() - 1;
                    mCaptionET.setText(lastInput);
                    // The saved caret is clamped to the reverted text length. A caret at 12
                    // becomes 11, then 8 if the restored text has 8 characters.
                    index = index >= mCaptionET.length() ? mCaptionET.length() : index;
                    mCaptionET.setSelection(index);
                }
            }
        });

        mWriteMoreET.addTextChangedListener(new CustomTextWatcher() {
            String lastInput = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastInput = s.toString();
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The free-text field uses the same revert rule but allows a larger line-break
                // count (10) than the caption (5).
                if (ValidationHelper.isTooManyEnters(s.toString(), 10)) {
                    int index = mWriteMoreET.getSelectionStart() - 1 < 0 ? 0 : mWriteMoreET.getSelectionStart() - 1;
                    mWriteMoreET.setText(lastInput);
                    index = index >= mWriteMoreET.length() ? mWriteMoreET.length() : index;
                    mWriteMoreET.setSelection(index);
                }
            }
        });
    }

    @Override
    public void initView(int title) {
        ((ShareActivity)getActivity()).setUpView(title, R.string.next);
    }

    @Override
    public void initAdapter(ViewType.ShareType type, ShareData dataObject) {
        mProgessBar.setVisibility(View.GONE);
        mContentRV.setVisibility(View.VISIBLE);
        // Hides the progress bar and shows the list. The adapter then calls back into this
        // fragment through setCallback, which routes every preview click to the
        // ShareAdapterActions methods below.
        mAdapter = new ShareAdapter(getActivity(), type, dataObject, true);
        // The preview list itself never scrolls vertically; canScrollVertically always returns
        // false.
        mContentRV.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mContentRV.setAdapter(mAdapter);
        mAdapter.setCallback(this);
    }

    @Override
    public boolean isCaptionFieldFilled() {
        // Only an empty string counts as unfilled; a caption of spaces or line breaks counts as
        // filled.
        return !mCaptionET.getText().toString().equals("");
    }

    @Override
    public boolean isCaptionFieldValid() {
        // Uses the same limit of 5 as the caption watcher, so the presenter can recheck the text
        // at submit time.
        return !ValidationHelper.isTooManyEnters(mCaptionET.getText().toString(), 5);
    }

    @Override
    public void showMessage(String message) {
        ToastMessageHelper.showShortToast(getContext(), message);
    }

    @Override
    public String getCaption() {
        return mCaptionET.getText().toString();
    }

    @Override
    public String getWriteMore() {
        return mWriteMoreET.getText().toString();
    }

    @Override
    public void goToCategoryView() {
        Intent intent = new Intent(getActivity(), ChooseActivity.class);
        // The picker's answer comes back through onActivityResult under the same request code.
        startActivityForResult(intent, ChooseActivity.CHOOSE_CHANNEL_OR_CATEGORY_REQUEST);
    }

    @Override
    public void refreshView() {
        mProgessBar.setVisibility(View.GONE);
        // The adapter exists only after initAdapter, so this refresh does nothing when called
        // earlier, apart from hiding the progress bar.
        if (mAdapter != null) {
            mAdapter.refreshView();
        }
    }

    @Override
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshCommentView() {
        mAdapter.refreshCommentView();
    }

    @Override
    public void updateCommentsInSharedPost(int commentsNo) {
        mAdapter.updateCommentsInPostView(commentsNo);
    }

    @Override
    public void setReportReasons(List<Reason> reasons) {
        // Fills the dialog stored by showReportDialog, so a report dialog must have been shown
        // first.
        mReportDialogFragment.setReasons(reasons);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * The positions passed to these handlers are ignored; each one acts on the presenter's shared
     * post or shared comment.
     */
    @Override
    public void onFollowUnfollowSharedTag(int feedPosition, int tagPosition) {
        mPresenter.followUnfollowTag();
    }

    @Override
    public void onSharedVoteUpClicked(int position) {
        mPresenter.changeVoteState(NewsfeedModel.CurrentVoteType.up);
    }

    @Override
    public void onSharedVoteDownClicked(int position) {
        mPresenter.changeVoteState(NewsfeedModel.CurrentVoteType.down);
    }

    @Override
    public void onSharedCommentChangeVoteState(int position, Comment.CommentVote voteState) {
        mPresenter.changeCommentVoteState(voteState);
    }

    @Override
    public void onShowSharedCommentsClicked(int position) {
        Intent it = new Intent(getContext(), CommentsActivity.class);
        // The post id is narrowed to int because that is how the comments screen reads the
        // "postId" extra.
        it.putExtra("postId", (int) mPresenter.getSharedPost().getId());
        startActivity(it);
    }

    @Override
    public void onShowSharedPostClicked(int position) {
        ScreenNavigationHelper.goToPostPage(getContext(), (int) mPresenter.getSharedPost().getId(), ViewType.OriginPostViewType.SHARE.value());
    }

    @Override
    public void onSharedTagNameClicked(int position) {
        // Only the first tag is used, so the shared post must have at least one tag.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPresenter.getSharedPost().getTags().get(0).getId()), mPresenter.getSharedPost().getTags().get(0).getType().name());
    }

    @Override
    public void onSharedVinerProfileClicked(int position) {
        ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getSharedComment().getAuthor().getId().toString());
    }

    @Override
    public void onSharedCommentReplyClicked(int position) {
        Intent it = new Intent(getContext(), CommentsActivity.class);
        it.putExtra("postId", mPresenter.getSharedComment().getPostId());
        startActivity(it);
    }

    @Override
    public void onSharedCommentMoreClicked(int position, final View view) {
        // Builds an anchored modal popup whose rows depend on whether you wrote the comment and
        // whether its author is blocked. Tapping a row dismisses the popup, then maps the row
        // position to an action.
        if (mPresenter.getSharedComment() != null) {
            Comment comment = mPresenter.getSharedComment();
            final ListPopupWindow popup = new ListPopupWindow(getContext());
            popup.setAnchorView(view);
            popup.setAdapter(new CommentMoreActionsAdapter(getContext(), comment.getAreYouCommentAuthor(), comment.getAuthor().isBlocked()));
            popup.setWidth(ListPopupWindow.WRAP_CONTENT);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popup.dismiss();
                    onMoreClickedOptionSelected(CommentMoreActionsAdapter.getTypeOnSelectedRow(position));
                }
            });
            popup.setModal(true);
            popup.show();
        }
    }

    private void onMoreClickedOptionSelected(CommentMoreActionsAdapter.ActionType typeFromSubMenu) {
        // Any action not listed below falls to default and reports the comment.
        switch (typeFromSubMenu) {
            default:
                showReportDialog(ViewType.ReportType.REPORT_COMMENT);
                break;
            case REPORT_THIS_VINER:
                showReportDialog(ViewType.ReportType.REPORT_VINER);
                break;
            case BLOCK_THIS_VINER:
                onBlockVinerClicked();
                break;
            case DELETE_COMMENT:
                break;
        }
    }

    public void onBlockVinerClicked() {
        if (mPresenter.getSharedComment() != null) {
            // The confirm message follows the author's current blocked state: the unblock text if
            // blocked, the block text otherwise. Confirming leads to onConfirmClicked.
            boolean isBlocked = mPresenter.getSharedComment().getAuthor().isBlocked();

            mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                (isBlocked) ? getString(R.string.dialog_unblock_message) : getString(R.string.dialog_block_message),
                getString(R.string.dialog_button), null, false, this);
            mConfirmDialogFragment.show(getActivity().getSupportFragmentManager(), "confirm_block_dialog");
        }
    }

    private void showReportDialog(ViewType.ReportType type) {
        // Replaces any previous dialog reference, so onReportClicked and setReportReasons work
        // with this newest dialog.
        mReportDialogFragment = ReportDialogFragment.newInstance(new Bundle(), getString(R.string.dialog_report_choose_report_reason), 0, type, this);
        mReportDialogFragment.show(getActivity().getSupportFragmentManager(), "report");
    }

    @Override
    public void onSharedTagClicked(int position) {
        finishActivity();
    }

    @Override
    public void onInfluButtonClicked(int position) {
        for (Tag t : mPresenter.getSharedPost().getTags()) {
            // The influence page opens on the first primary tag found, using the FEED origin
            // rather than SHARE.
            if (t.isPrimaryTag()) {
                ScreenNavigationHelper.goToInfluencePage(getContext(), (int) mPresenter.getSharedPost().getId(), ViewType.OriginPostViewType.FEED.value());
                break;
            } else {
                showMessage("Influ empty YOLO");
            }
        }
    }

    @Override
    public boolean getIsUserBlocked(int position) {
        // A true result tells the caller the author has blocked you, and the cannot-vote toast is
        // shown at the same time.
        if (mPresenter.getSharedPost().getAuthor().areYouBlocked()) {
            ToastMessageHelper.showShortToast(getContext(), R.string.cannot_vote_blocked_viner);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getReportReasons(int elementPosition, ViewType.ReportType type) {
        mPresenter.getReasonList(elementPosition, type);
    }

    @Override
    public void onReportClicked(int elementPosition, ViewType.ReportType type, int reasonID, String comment, String email) {
        // Forwards the report with the dialog's reason, comment and email, then dismisses the
        // dialog this fragment opened.
        mPresenter.report(elementPosition, type, reasonID, comment, email);
        mReportDialogFragment.dismiss();
    }

    @Override
    public void onConfirmClicked() {
        // Hands the block action to the presenter, then closes the confirm dialog opened by
        // onBlockVinerClicked.
        mPresenter.blockViner();
        mConfirmDialogFragment.dismiss();
    }
}

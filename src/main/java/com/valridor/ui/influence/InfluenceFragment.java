/*
 * Shows one post's influence: an author header, the primary tag with rating and follow toggle, an
 * influence multiplier, and a line chart of scores over a selectable range. An InfluencePresenter
 * built from the post id fetches the data and pushes it back through updateInfluenceData and
 * updateChartData. User actions (arrows, range popup, follow, block, report, delete) go to that
 * presenter, which answers through the view callbacks. The loaded Post is kept in mPost, and every
 * handler that dereferences it first checks it is not null, except onReportClicked and
 * onConfirmClicked. Report and block use dialogs whose callbacks come back to this fragment.
 */
package com.valridor.ui.influence;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valridor.R;
import com.valridor.api.contact.Reason;
import com.valridor.api.pages.Post;
import com.valridor.helpers.ChartHelper;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.posts.MoreFeedActionsPickerAdapter;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.ReportDialogCallback;
import com.valridor.ui.dialogs.ReportDialogFragment;
import com.valridor.ui.pages.score_profile.ScoreProfileRange;
import com.valridor.ui.posts.PostFragment;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view, as the chart's X-axis label formatter, and as the callback target
 * for the block-confirm and report dialogs.
 */
public class InfluenceFragment extends Fragment implements InfluenceContract.View,
        IAxisValueFormatter, ConfirmDialogCallback, ReportDialogCallback {

    /**
     * Passed to ChartHelper when formatting axis labels.
     */
    private static final String TAG = "Influence";
    public static String TAG_INFLUENCE_FRAGMENT = PostFragment.class.getSimpleName();
    /**
     * Bundle keys written by getInstance; onCreate reads the id back to build the presenter.
     */
    public static String ARG_INFLUENCE_ID = "influenceId";
    public static String ARG_INFLUENCE_ORIGIN = "influence origin";

    @BindView(R.id.avatar_container)
    CircleImageView mAvatarContainer;
    @BindView(R.id.date_container_tv)
    TextView mDateContainer;
    @BindView(R.id.author_name)
    TextView mAuthorName;
    @BindView(R.id.author_username)
    TextView mAuthorUsername;
    @BindView(R.id.tv_post_description)
    TextView mPostDescription;
    @BindView(R.id.ll_category_container)
    LinearLayout mCategoryContainer;
    @BindView(R.id.pb_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.influence_score)
    TextView mInfluenceScoreText;
    @BindView(R.id.drop_down_anchor_view)
    View mDropDownAnchorView;

    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.first_tag_name)
    TextView mTagName;
    @BindView(R.id.first_tag_follow_button)
    ImageView mFollowTagButton;

    @BindView(R.id.lc_page_chart)
    LineChart mChartLC;
    @BindView(R.id.right_arrow)
    ImageView mRightArrowIV;
    @BindView(R.id.left_arrow)
    ImageView mLeftArrowIV;

    @BindView(R.id.influence_description)
    TextView mInfluenceDescription;
    @BindView(R.id.post)
    LinearLayout mPostLayout;
    @BindView(R.id.influence_cl)
    ConstraintLayout mInfluenceLayout;
    @BindView(R.id.main_progress_bar)
    ProgressBar mMainProgressBar;

    @BindView(R.id.more_button)
    ImageView mMoreBtn;

    /**
     * Recreated on every report request; setReportReasons and onReportClicked act on the latest
     * instance.
     */
    private ReportDialogFragment mReportDialogFragment;
    private ConfirmDialogFragment mConfirmDialogFragment;

    private InfluencePresenter mPresenter;
    /**
     * Shared by the range popup and getFormattedValue, so axis labels follow whichever range was
     * chosen last.
     */
    private ScoreProfileRange mCurrentRange = ScoreProfileRange.getDefault();

    /**
     * Built lazily on the first chart tap and reused after that.
     */
    private ListPopupWindow mRangePopup;
    /**
     * Null until the presenter first delivers a post.
     */
    private Post mPost;
    /**
     * Follow state shown by the tag button; flipped locally on each tap.
     */
    private boolean isTagFollowed;

    /**
     * Stores both ints in the arguments bundle, so they survive fragment recreation by the
     * framework.
     */
    public static InfluenceFragment getInstance(int postId, int postOrigin) {
        InfluenceFragment influenceFragment = new InfluenceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INFLUENCE_ID, postId);
        bundle.putInt(ARG_INFLUENCE_ORIGIN, postOrigin);
        influenceFragment.setArguments(bundle);
        return influenceFragment;
    }

    /**
     * Runs before onCreateView, so the presenter exists before any view is bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseInstanceId.getInstance().getToken();
        // ButterKnife.bind in onCreateView later overwrites this field with the layout's
        // pb_progress view.
        mProgressBar = new ProgressBar(getContext());
        int postId = getArguments().getInt(ARG_INFLUENCE_ID);
        mPresenter = new InfluencePresenter(this, postId, getContext());
    }

    /**
     * The category row is always hidden, and the chart shows loading text with both arrows hidden
     * until data arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_influence_page, container, false);
        ButterKnife.bind(this, view);
        mCategoryContainer.setVisibility(View.GONE);
        setChartInitAppearance();
        return view;
    }

    /**
     * Builds a new popup on each tap; the adapter is given the author, blocked and anonymous flags
     * of the current post.
     */
    @OnClick(R.id.more_button)
    protected void onMoreClicked() {
        if (mPost != null) {
            ListPopupWindow mMorePopup = new ListPopupWindow(getContext());
            boolean areYouAuthor = mPost.getAreYouPostAuthor();
            // A post with no author counts as not blocked.
            boolean isVinerBlocked = mPost.getAuthor() != null && mPost.getAuthor().isBlocked();
            boolean isPostAnonymous = mPost.getAnonymous();
            mMorePopup.setAdapter(new MoreFeedActionsPickerAdapter(getContext(), areYouAuthor, isVinerBlocked, isPostAnonymous));
            mMorePopup.setAnchorView(mDropDownAnchorView);
            // The row type for the tapped position comes from
            // MoreFeedActionsPickerAdapter.getTypeOnSelectedRow and is dispatched before the popup
            // closes.
            mMorePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
                    onMoreClickedOptionSelected(adapterPosition,
                            MoreFeedActionsPickerAdapter.getTypeOnSelectedRow(adapterPosition));
                    mMorePopup.dismiss();
                }
            });
            mMorePopup.setModal(true);
            mMorePopup.show();
        }
    }

    /**
     * goLeft takes a direction flag: true for the left arrow, false for the right.
     */
    @OnClick(R.id.right_arrow)
    protected void onRightArrowClick() {
        mPresenter.goLeft(false);
    }

    @OnClick(R.id.left_arrow)
    protected void onLeftArrowClick() {
        mPresenter.goLeft(true);
    }

    /**
     * The labels are added in ScoreProfileRange.values() order, and a tapped position is turned
     * back into a range with getById, so value order and ids must agree.
     */
    @OnClick(R.id.lc_page_chart)
    protected void onChartClick() {
        if (mRangePopup == null) {
            List<String> rangeOptions = new ArrayList<>();
            for (ScoreProfileRange range : ScoreProfileRange.values()) {
                rangeOptions.add(range.getFilterName());
            }

            mRangePopup = initPopup(rangeOptions, mChartLC, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mCurrentRange is updated before setRange so that, when the presenter
                    // redraws, getFormattedValue already uses the new range.
                    mCurrentRange = ScoreProfileRange.getById(position);
                    mPresenter.setRange(mCurrentRange);
                    mRangePopup.dismiss();
                }
            });
        }

        mRangePopup.show();
    }

    /**
     * A null post is ignored, which leaves the loading state on screen; otherwise the post is
     * stored, every section is filled, and the content is revealed.
     */
    @Override
    public void updateInfluenceData (Post post) {
        if(post != null) {
            mPost = post;

            // On anonymous posts the real display name is shown only to the author; everyone else
            // sees a placeholder with a fixed avatar, and the author views are disabled.
            if (post.getAnonymous()) {
                mAuthorName.setText(R.string.anonymous);
                if (post.getAreYouPostAuthor() && post.getAuthor() != null) {
                    mAuthorUsername.setText(post.getAuthor().getDisplayName());
                }  else {
                    mAuthorUsername.setText(R.string.anonymous_with_placeholder);
                }
                mAvatarContainer.setImageBitmap(BitmapFactory
                        .decodeResource(getContext().getResources(), R.drawable.ic_ano_avatar));
                mAuthorName.setEnabled(false);
                mAuthorUsername.setEnabled(false);
                mAvatarContainer.setEnabled(false);

            } else if (post.getAuthor() != null) {
                GlideHelper.setProfileImage(getContext(), mAvatarContainer, post.getAuthor().getProfileImage());
                mAuthorName.setText(post.getAuthor().getDisplayName());
                mAuthorUsername.setText(String.format("@%s", post.getAuthor().getUsername()));
            }

            if (post.getPrimaryTag() != null) {
                mTagName.setText(post.getPrimaryTag().getTag());
                // An author score of 0 hides the rating bar instead of drawing zero stars.
                if (post.getPrimaryTag().getAuthorScore() != 0)
                    mRatingBar.setRating(post.getPrimaryTag().getAuthorScore());
                else mRatingBar.setVisibility(View.GONE);
                // Seeds the local follow flag that onChageFollowStateClicked toggles.
                isTagFollowed = post.getPrimaryTag().getIsFollowed();
                mFollowTagButton.setSelected(isTagFollowed);
                // Locale.ENGLISH keeps the decimal point regardless of device locale; an influence
                // of 2.46 gives "2.5x" in the sentence.
                mInfluenceDescription.setText(getString(R.string.influence_text, post.getPrimaryTag().getTag(),
                        String.format("%sx", String.format(Locale.ENGLISH, "%.1f", post.getInfluence() ))));
            } else {
                mTagName.setVisibility(View.GONE);
                mRatingBar.setVisibility(View.GONE);
                mFollowTagButton.setVisibility(View.GONE);
            }

            // The date is the suffixed day, two spaces, then the time as "hh:mm a" in upper case;
            // with no datetime the date view is left untouched.
            if(post.getDatetime() != null) {
                String date = DateFormatHelper.getSuffixedDate(post.getDatetime()) + "  "
                        + DateFormatHelper
                        .getDateWithFormat("hh:mm a", post.getDatetime().longValue())
                        .toUpperCase();
                mDateContainer.setText(date);
                mDateContainer.setVisibility(View.VISIBLE);
            }

            mPostDescription.setText(post.getDescription());
            mInfluenceScoreText.setText(String.format("%sx", String.format(Locale.ENGLISH, "%.1f", post.getInfluence())));

            // Content becomes visible only here, once a post has been bound, and both spinners are
            // hidden.
            mInfluenceLayout.setVisibility(View.VISIBLE);
            mMainProgressBar.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Arrow visibility is set by the presenter; ChartHelper draws the entries and uses this
     * fragment as the axis formatter.
     */
    @Override
    public void updateChartData(List<Entry> chartData, boolean leftArrowVis, boolean rightArrowVis) {
        mLeftArrowIV.setVisibility(leftArrowVis ? View.VISIBLE : View.GONE);
        mRightArrowIV.setVisibility(rightArrowVis ? View.VISIBLE : View.GONE);

        ChartHelper.setChart(chartData, getContext(), mChartLC, this);
    }

    /**
     * Both overloads do nothing once the fragment has no activity, so late presenter callbacks do
     * not need a context.
     */
    @Override
    public void showMessage(int message) {
        if (!isActivityFinished()) {
            showMessage(getContext().getString(message));
        }
    }

    @Override
    public void showMessage(String message) {
        if (!isActivityFinished()) {
            ToastMessageHelper.showShortToast(getContext(), message);
        }
    }

    @Override
    public void showProgressBar(boolean isVisible) {
        if (isVisible) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the dialog asks for reasons through getReportReasons, so mReportDialogFragment
     * is already set by showReportDialog.
     */
    @Override
    public void setReportReasons(List<Reason> reasons) {
        mReportDialogFragment.setReasons(reasons);
    }

    /**
     * Leaves the screen through the host's back handling.
     */
    @Override
    public void finishActivity() {
        getActivity().onBackPressed();
    }

    /**
     * Stores the new block state on the author so the next menu and confirm dialog reflect it,
     * then shows a toast.
     */
    @Override
    public void onBlockChanged(boolean blocked) {
        if (mPost != null) {
            mPost.getAuthor().setBlocked(blocked);
            showMessage(blocked ? R.string.comments_viner_blocked : R.string.comments_viner_unblocked);
        }
    }

    /**
     * True when the fragment is detached from its activity.
     */
    @Override
    public boolean isActivityFinished() {
        return getActivity() == null;
    }

    /**
     * Requires the host activity to be an InfluenceActivity.
     */
    @Override
    public void showView() {
        ((InfluenceActivity) getActivity()).showView();
    }

    /**
     * Needs the bound views and a context, so it runs from onCreateView after binding.
     */
    private void setChartInitAppearance() {
        mChartLC.setNoDataText(getString(R.string.score_profile_chart_loading));
        Paint paint = mChartLC.getPaint(Chart.PAINT_INFO);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        mRightArrowIV.setVisibility(View.GONE);
        mLeftArrowIV.setVisibility(View.GONE);
    }

    /**
     * Delegates each X-axis label to ChartHelper with the current range.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return ChartHelper.getFormattedValue(value, axis, mCurrentRange, TAG);
    }

    /**
     * Returns a modal, content-width list anchored to the given view; the caller supplies the
     * click handling and calls show.
     */
    public ListPopupWindow initPopup(List<String> contentList, View anchorView,
                                     AdapterView.OnItemClickListener onItemClickListener) {
        ListPopupWindow popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_item_light, contentList));
        popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setOnItemClickListener(onItemClickListener);
        popupWindow.setModal(true);
        return popupWindow;
    }

    /**
     * Avatar, date and author name all open the author's page, using the author id as a string.
     */
    @OnClick({R.id.avatar_container, R.id.date_container_tv, R.id.author_name})
    void gotToVinerPage() {
        if (mPost != null) {
            ScreenNavigationHelper.goToVinerPage(getContext(), mPost.getAuthor().getId().toString());
        }
    }

    /**
     * Sends only the post id, wrapped in ShareData, with the share type marked as a post.
     */
    @OnClick(R.id.share_button)
    void sharePost() {
        if (mPost != null) {
            Intent intent = new Intent(getContext(), ShareActivity.class);
            ShareData shareData = new ShareData();
            shareData.setPostId(mPost.getId());
            intent.putExtra("model_arg", shareData);
            intent.putExtra("model_type", ViewType.ShareType.POST);
            startActivity(intent);
        }
    }

    /**
     * The adapter position is passed on so the report dialog and its callbacks can carry it.
     */
    private void onMoreClickedOptionSelected(int position, MoreFeedActionsPickerAdapter.ActionType typeOnSelectedRow) {
        switch (typeOnSelectedRow) {
            case REPORT_THIS_VINER:
                showReportDialog(ViewType.ReportType.REPORT_VINER, position);
                break;
            case BLOCK_THIS_VINER:
                onBlockVinerClicked();
                break;
            // These two types fall through to one break and start no action here.
            case SEE_NO_MORE_POSTS_ON_FIRST_TAG:

            case WRITE_SIMILAR_POST:
                break;
            case DELETE_POST:
                mPresenter.deletePost();
                break;
            // Any other action type opens the report dialog for the post rather than the author.
            default:
                showReportDialog(ViewType.ReportType.REPORT_POST, position);
                break;
        }
    }

    /**
     * Builds a fresh dialog each time and keeps it so that setReportReasons and onReportClicked
     * can reach it.
     */
    private void showReportDialog(ViewType.ReportType reportType, int position) {
        mReportDialogFragment = ReportDialogFragment
                .newInstance(new Bundle(), getString(R.string.dialog_report_choose_report_reason),
                        position, reportType,this);
        mReportDialogFragment.show(getActivity().getSupportFragmentManager(), "report");
    }

    /**
     * Opens the primary tag's page by id and tag type.
     */
    @OnClick(R.id.rating_container)
    void goToTagPage() {
        if (mPost != null) {
            ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(mPost.getPrimaryTag().getId()),
                    mPost.getPrimaryTag().getType());
        }
    }

    /**
     * Flips the button state before the presenter call, so the UI changes at once without waiting
     * for a reply.
     */
    @OnClick(R.id.first_tag_follow_button)
    void onChageFollowStateClicked() {
        if (mPost != null) {
            isTagFollowed = !isTagFollowed;
            mFollowTagButton.setSelected(isTagFollowed);
            mPresenter.changeFollowState(mPost.getPrimaryTag(), 0);
        }
    }

    /**
     * The report dialog calls this to ask for reasons, and the presenter answers through
     * setReportReasons.
     */
    @Override
    public void getReportReasons(int position, ViewType.ReportType reportType) {
        mPresenter.getReasonList(position ,reportType);
    }

    /**
     * Reports the whole loaded post whatever the element position, then closes the dialog.
     */
    @Override
    public void onReportClicked(int elementPosition, ViewType.ReportType reportType, int reasonId,
                                String reasonMessage, String email) {
        mPresenter.report(mPost, reportType, reasonId, reasonMessage, email);
        mReportDialogFragment.dismiss();
    }

    /**
     * The author's current block state selects the message: a blocked author gets the unblock
     * prompt, others the block prompt.
     */
    public void onBlockVinerClicked() {
        if (mPost != null) {
            boolean block = mPost.getAuthor().isBlocked();
            mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
                    block ? getString(R.string.dialog_unblock_message) : getString(R.string.dialog_block_message),
                    getString(R.string.dialog_button), null,false, this);
            mConfirmDialogFragment.show(getActivity().getSupportFragmentManager(), "confirm_block_dialog");
        }
    }

    /**
     * Passes the current blocked flag so the presenter knows which way to toggle; onBlockChanged
     * then records the result.
     */
    @Override
    public void onConfirmClicked() {
        mPresenter.blockViner(mPost.getAuthor().getId().intValue(), mPost.getAuthor().isBlocked());
        mConfirmDialogFragment.dismiss();
    }
}

/*
 * Supplies the header row of a tag page in a RecyclerView. It inflates the header layout, fills it
 * from the page's PageHeaderInfo and forwards taps to a PageActions callback. The delegate keeps
 * the context, the header info and the last created holder in fields that the inner
 * HeaderViewHolder reads directly, so onCreateViewHolder and onBindViewHolder must run before any
 * holder method. A follow tap updates the view at once and disables the follow controls. Once
 * registerBusEvent has run, a FollowChangedEvent.FollowTag re-enables those controls and, on
 * failure, restores the stored state.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.StringHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.page.PageData;
import com.valridor.model.page.PageHeaderInfo;
import com.valridor.ui.common.ViewType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeaderTagDelegate implements PageItemDelegate {

  /**
   * Returned by getViewType to tell this row type apart from other delegates.
   */
  private static final int HEADER_TAG_VIEW_TYPE = 11;
  private Context mContext;
  /**
   * Shared by the holder and replaced on each bind. The follow methods read it as the last
   * confirmed state.
   */
  private PageHeaderInfo mHeaderInfo;
  private PageActions mCallback;
  /**
   * Only the most recently created holder is kept, and onEvent acts on it.
   */
  private HeaderViewHolder mViewHolder;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup) {
    // Stored so the holder can load images and strings and check connectivity.
    mContext = context;
    // Inflated with the parent for layout params but not attached, because RecyclerView attaches
    // the row itself.
    View view = LayoutInflater.from(context).inflate(R.layout.page_header_tag, viewGroup, false);
    mViewHolder = new HeaderViewHolder(view);
    return mViewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, PageData data) {
    // Must be stored before assignTagHeader runs, since the holder reads the delegate field and
    // takes no parameter.
    mHeaderInfo = data.getPageHeaderInfo();
    // The cast assumes the holder came from this delegate's onCreateViewHolder.
    HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
    headerHolder.assignTagHeader();
  }

  @Override
  public int getViewType() {
    return HEADER_TAG_VIEW_TYPE;
  }

  public class HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.followers_count_tv)
    TextView followersCountTv;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.posts_count_tv)
    TextView postsCountTv;
    @BindView(R.id.tag_avatar_iv)
    ImageView tagAvatarIv;
    @BindView(R.id.tag_profile_name_tv)
    TextView tagProfileNameTv;
    @BindView(R.id.tag_page_button_share)
    ImageView tagPageButtonShare;
    @BindView(R.id.tag_profile_uniquename_tv)
    TextView tagProfileUniquenameTv;
    @BindView(R.id.tag_profile_moreinfo_tv)
    TextView tagProfileMoreinfoTv;
    @BindView(R.id.tag_follow_iv)
    ImageView tagFollowIv;
    @BindView(R.id.tag_write_post_iv)
    ImageView tagWritePostIv;
    @BindView(R.id.tag_write_post_tv)
    TextView tagWritePostTv;
    @BindView(R.id.tag_follow_tv)
    TextView tagFollowTv;
    @BindView(R.id.user_interactions_ll)
    LinearLayout userInteractionsLl;
    @BindView(R.id.info_ll)
    LinearLayout infoLl;
    @BindView(R.id.guideline_1)
    Guideline guidelineVer33;
    @BindView(R.id.profile_info_cl)
    ConstraintLayout profileInfoCl;
    @BindView(R.id.goto_tag_parent)
    LinearLayout mGoToTagProfileLL;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields and attaches the @OnClick handlers through the matching
      // ViewBinding class.
      ButterKnife.bind(this, itemView);
    }

    public void assignTagHeader() {

      GlideHelper.setTagImage(mContext,
        tagAvatarIv,
        mHeaderInfo.getImage(),
        mHeaderInfo.getType());

      String formattedName = StringHelper.formatSubtags(mHeaderInfo.getName());
      tagProfileNameTv.setText(formattedName);

      String formattedUniqueName = StringHelper.formatSubtags(mHeaderInfo.getUniqueName());
      // If the formatted unique name has length 0 or 1, the view is hidden. For example, "" has
      // length 0 and is hidden, while "ab" has length 2 and is shown.
      if (formattedUniqueName.length() > 1) {
        tagProfileUniquenameTv.setText(formattedUniqueName);
      } else {
        tagProfileUniquenameTv.setVisibility(View.GONE);
      }

      // PAIRED_REVIEW pages show the go-to-parent link and leave the details view untouched. Other
      // types hide the link and show details only when isBusinessPage is true.
      if (mHeaderInfo.getType().equals(ViewType.PageViewType.PAIRED_REVIEW.getSerializedName())) {
        mGoToTagProfileLL.setVisibility(View.VISIBLE);
      } else {
        mGoToTagProfileLL.setVisibility(View.GONE);

        // A null business flag is treated like false, which hides the details.
        if (mHeaderInfo.isBusinessPage() != null) {
          if (!mHeaderInfo.isBusinessPage()) tagProfileMoreinfoTv.setVisibility(View.GONE);
          else {
            tagProfileMoreinfoTv.setText(mHeaderInfo.getDetails());
            tagProfileMoreinfoTv.setVisibility(View.VISIBLE);
          }
        } else tagProfileMoreinfoTv.setVisibility(View.GONE);

      }

      // The follow icon shows state through selection. The label reads unfollow when the page is
      // followed and follow otherwise.
      tagFollowIv.setSelected(mHeaderInfo.getFollowed());
      tagFollowTv.setText(mHeaderInfo.getFollowed() ?
        mContext.getString(R.string.viner_profile_unfollow_label) :
        mContext.getString(R.string.viner_profile_follow_label));

      // changeFollow later parses this followers text as an integer.
      followersCountTv.setText(mHeaderInfo.getFollowers());
      ratingBar.setRating(mHeaderInfo.getScore());
      postsCountTv.setText(mHeaderInfo.getPosts());
    }

    // isChanged: show the inverted follow state instead of the stored one
    public void setFollowStatus(boolean isChanged) {
      // If isChanged is true and stored isFollowed is false, status becomes true: the label reads
      // unfollow and the icon becomes selected.
      boolean status;
      if (isChanged) status = !mHeaderInfo.isFollowed();
      else status = mHeaderInfo.isFollowed();
      ToastMessageHelper.showTagFollowUnfollowMessage(mContext, !status);
      tagFollowTv.setText(status ? R.string.viner_profile_unfollow_label : R.string.viner_profile_follow_label);
      // Sets the plus_minus_checked drawable before setSelected, so the selection change picks
      // that drawable's matching state.
      tagFollowIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.plus_minus_checked));
      tagFollowIv.setSelected(status);
    }

    /**
     * Switches both follow controls together, blocking further taps while a follow request is
     * pending.
     */
    public void enableFollow(boolean value) {
      tagFollowIv.setEnabled(value);
      tagFollowTv.setEnabled(value);
    }

    public void changeFollow() {
      setFollowStatus(true);
      // The count moves against the stored state, which changeFollow leaves unchanged. If the page
      // is stored as followed, the tap unfollows and "12" becomes "11"; otherwise "12" becomes
      // "13". The shown text must be a decimal integer.
      followersCountTv.setText(
        mHeaderInfo.isFollowed() ?
          String.valueOf(Integer.parseInt(followersCountTv.getText().toString()) - 1) :
          String.valueOf(Integer.parseInt(followersCountTv.getText().toString()) + 1));
    }

    /**
     * Restores the icon, label and followers count changed by changeFollow from stored state.
     */
    public void goBackToPrevState() {
      tagFollowIv.setSelected(mHeaderInfo.getFollowed());
      tagFollowTv.setText(mHeaderInfo.getFollowed() ?
        mContext.getString(R.string.viner_profile_unfollow_label) :
        mContext.getString(R.string.viner_profile_follow_label));
      // Reading getFollowers again undoes the +1 or −1 from changeFollow, because mHeaderInfo was
      // never modified.
      followersCountTv.setText(mHeaderInfo.getFollowers());
    }

    @OnClick({R.id.tag_write_post_iv, R.id.tag_write_post_tv})
    public void onWritePostClicked() {
      mCallback.onWritePostClicked();
    }

    @OnClick({R.id.tag_follow_iv, R.id.tag_follow_tv})
    public void onTagFollowClick() {
      // Offline taps do nothing. Online, the controls are disabled and the view flipped before the
      // callback, and onEvent re-enables them when the result arrives.
      if (InternetConnectionHelper.isConnected(mContext)) {
        enableFollow(false);
        changeFollow();
        mCallback.onFollowTagClicked();
      }
    }


    @OnClick(R.id.tag_page_button_share)
    public void onShareButtonClicked() {
      if (InternetConnectionHelper.isConnected(mContext)) {
        mCallback.onShareClicked();
      }
    }

    @OnClick(R.id.tag_avatar_iv)
    public void onPhotoClicked() {
      mCallback.onPhotoClicked();
    }

    @OnClick({R.id.posts_count_tv, R.id.posts_label_tv})
    public void onPostsClicked() {
      // The posts list opens only when connected and when getPosts, parsed as an integer, is above
      // zero; a value of "0" does nothing.
      if (InternetConnectionHelper.isConnected(mContext) &&
        Integer.parseInt(mHeaderInfo.getPosts()) > 0) {
        mCallback.onSeeAllPostsClick();
      }
    }

    @OnClick({R.id.followers_count_tv, R.id.followers_label_tv})
    public void onFollowersClicked() {
      if (InternetConnectionHelper.isConnected(mContext)) mCallback.onFollowersClicked();
    }

    @OnClick(R.id.goto_tag_parent)
    public void onGoParentTagClicked() {
      mCallback.onGoToTagParentClicked();
    }
  }

  @Override
  public void setCallback(PageActions callback) {
    // Must be set before any tap, since every handler calls mCallback.
    mCallback = callback;
  }

  @Override
  public void registerBusEvent() {
    // Registers the delegate itself, so onEvent receives FollowChangedEvent.FollowTag posts from
    // the default bus.
    EventBus.getDefault().register(this);
  }


  @Subscribe
  public void onEvent(FollowChangedEvent.FollowTag event) {
    // On failure the shown follow state and followers count are restored from stored info. In
    // every case the controls are re-enabled, ending the lock set by onTagFollowClick.
    if (!event.isSuccesfullyChanged) mViewHolder.goBackToPrevState();
    mViewHolder.enableFollow(true);
  }
}

/*
 * Shows tag search results in a RecyclerView as one row per tag followed by a single footer row.
 * Hashtag rows show "#" and the name without a photo or rating; other tag types show an image, the
 * name and a one-decimal average score. Tapping most parts of a row opens the tag's page, while
 * the plus/minus icon changes its follow state at once, asks PostInteractor to change it and sets
 * the icon back if the call fails. On success the tag's model is updated, a follow event goes out
 * on the bus and the list rebinds.
 */
package com.valridor.ui.home.search.tags;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Tag;
import com.valridor.ui.common.FooterViewHolder;
import com.valridor.ui.posts.PostContract;
import com.valridor.ui.posts.PostInteractor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TagsSearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Tag rows and the footer use these two view types; getItemViewType picks between them by
   * position.
   */
  public static final int    TAGS_ROW_VIEW_TYPE = 0;
  public static final int    FOOTER_VIEW_TYPE   = 1;
  public static final String TAG                = TagsSearchResultsAdapter.class.getSimpleName();
  @NonNull
  private Context            mContext;
  @NonNull
  private List<Tag>          mTagsList;
  private PostInteractor     mPostInteractor;
  private String             mToken;
  /**
   * Passed to the footer each time it binds; it only ever changes from false to true.
   */
  private boolean            mAllFeedsHasBeenLoaded = false;

  public TagsSearchResultsAdapter(@NonNull Context context, @NonNull List<Tag> tagsList) {
    mContext = Preconditions.checkNotNull(context);
    mTagsList = Preconditions.checkNotNull(tagsList);
    mPostInteractor = new PostInteractor();
    // The stored token is read and encoded once and is used for every follow change.
    mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    View cellView;
    LayoutInflater inflater = LayoutInflater.from(mContext);
    switch (viewType) {
      case TAGS_ROW_VIEW_TYPE:
        cellView = inflater.inflate(R.layout.list_item_tag, parent, false);
        holder = new TagsViewHolder(cellView);
        break;
      case FOOTER_VIEW_TYPE:
        cellView = inflater.inflate(R.layout.list_item_footer_view, parent, false);
        holder = new FooterViewHolder(cellView);
        break;
      // Any other view type falls back to a tag row.
      default:
        cellView = inflater.inflate(R.layout.list_item_tag, parent, false);
        holder = new TagsViewHolder(cellView);
        break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    switch (getItemViewType(position)) {
      case TAGS_ROW_VIEW_TYPE:
        // A null entry is not bound, so the holder keeps whatever it last showed.
        if (mTagsList.get(position) != null) bindTagViewHolder((TagsViewHolder) viewHolder, position);
        break;
      case FOOTER_VIEW_TYPE:
        ((FooterViewHolder)viewHolder).bind(mAllFeedsHasBeenLoaded, mContext.getString(R.string.no_more_tags));
        break;
    }
  }

  private void bindTagViewHolder(final TagsViewHolder viewHolder, final int position) {
    Tag t = mTagsList.get(position);
    if (t.getType().equals(Tag.TagType.hashtag)) {
      viewHolder.mTagPhotoIV.setVisibility(View.GONE);
      viewHolder.mTagNameTV.setText("#" + t.getTag());
      viewHolder.mTagRateTV.setVisibility(View.GONE);
      viewHolder.mSmallStarIV.setVisibility(View.GONE);
    } else {
      viewHolder.mTagPhotoIV.setVisibility(View.VISIBLE);
      GlideHelper.setTagImage(mContext, viewHolder.mTagPhotoIV, t.getImage(), t.getType().name());
      viewHolder.mTagNameTV.setText(t.getTag());
      viewHolder.mTagRateTV.setVisibility(View.VISIBLE);
      if (t.getScoreAvg() != null)
        viewHolder.mTagRateTV.setText(String.format("%1$.1f", Double.parseDouble(t.getScoreAvg())).replace(',', '.'));
      else
        viewHolder.mTagRateTV.setText("");
      viewHolder.mSmallStarIV.setVisibility(View.VISIBLE);
    }
    // A selected icon means the tag is followed; onClick flips this state at once when tapped.
    viewHolder.mPlusMinusIV.setSelected(t.getFollowed());
    // Chooses the plural form by the number of vines, for example the "one" form for 1 and the
    // "other" form for 5 in English.
    viewHolder.mTagVinesTV.setText(String.format(mContext.getResources()
                                                         .getQuantityString(R.plurals.num_post, t.getVines(),
                                                                            t.getVines())));
  }

  @Override
  public int getItemCount() {
    // One more than the list for the footer, so an empty list still has one item, the footer at
    // position 0.
    return mTagsList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    return (position == mTagsList.size()) ? FOOTER_VIEW_TYPE : TAGS_ROW_VIEW_TYPE;
  }

  public void setAllFeedsHasBeenLoaded() {
    // Takes effect the next time the footer row is bound.
    this.mAllFeedsHasBeenLoaded = true;
  }

  class TagsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.image_container)
    CircleImageView  mTagPhotoIV;
    @BindView(R.id.iv_follow_unfollow_tag)
    ImageView        mPlusMinusIV;
    @BindView(R.id.rate_text_container)
    TextView         mTagRateTV;
    @BindView(R.id.display_name)
    TextView         mTagNameTV;
    @BindView(R.id.vines_container)
    TextView         mTagVinesTV;
    @BindView(R.id.small_star)
    ImageView        mSmallStarIV;
    @BindView(R.id.ll_tagname_container)
    LinearLayout     mTagnemeContainerLL;
    @BindView(R.id.rl_tag_item_container)
    RelativeLayout   mItemContainer;
    @BindView(R.id.v_item_divider)
    View             mItemDividerV;

    TagsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mItemDividerV.setVisibility(View.VISIBLE);
      mTagPhotoIV.setOnClickListener(this);
      mTagRateTV.setOnClickListener(this);
      mTagNameTV.setOnClickListener(this);
      mTagVinesTV.setOnClickListener(this);
      mSmallStarIV.setOnClickListener(this);
      mTagnemeContainerLL.setOnClickListener(this);
      mPlusMinusIV.setOnClickListener(this);
    }

    /**
     * Follow calls finish later, when this holder may already show another tag, so a revert is
     * applied only if the holder's position still points at the same Tag object.
     */
    private boolean isBoundTo(Tag tag) {
      int p = getAdapterPosition();
      return p != RecyclerView.NO_POSITION && p < mTagsList.size() && mTagsList.get(p) == tag;
    }

    private void goToTagPage(Context ctx, String id, String tagType) {
      ScreenNavigationHelper.goToTagPage(ctx, id, tagType);
    }

    @Override
    public void onClick(View view) {
      final int itemPosition = getAdapterPosition();
      // NO_POSITION means the row is being removed or laid out again, so a tap on it is ignored.
      if (itemPosition == RecyclerView.NO_POSITION) return;
      final Tag tag = mTagsList.get(itemPosition);
      switch (view.getId()) {
        case R.id.image_container:
          goToTagPage(mContext, tag.getId().toString(), tag.getType().name());
          break;
        case R.id.display_name:
          goToTagPage(mContext, tag.getId().toString(), tag.getType().name());
          break;
        case R.id.vines_container:
          goToTagPage(mContext, tag.getId().toString(), tag.getType().name());
          break;
        case R.id.ll_tagname_container:
          goToTagPage(mContext, tag.getId().toString(), tag.getType().name());
          break;
        case R.id.iv_follow_unfollow_tag:
          // The state before the tap is kept to decide the new state, to revert on failure and to
          // pick the toast text.
          final boolean isFollowed = tag.getFollowed();
          // The icon changes before the server answers, and the callbacks below keep it or set it
          // back.
          mPlusMinusIV.setSelected(!isFollowed);
          mPostInteractor.changeFollowState(mToken, tag, itemPosition, new PostContract.Interactor.OnFinishedListener() {
            @Override
            public void onVoteChanged(NewsfeedModel.CurrentVoteType currentVote, long id) {

            }

            @Override
            public void onGetPost(NewsfeedModel post) {

            }

            @Override
            public void onError(APIErrorList apiErrorList) {
              if (isBoundTo(tag)) mPlusMinusIV.setSelected(isFollowed);
            }

            @Override
            public void onFailure(int errorId) {
              if (isBoundTo(tag)) mPlusMinusIV.setSelected(isFollowed);
            }

            @Override
            public void onTagFollowChanged(Tag followedTag, int pos) {
              // The model changes only once the server confirms; the event carries the new state
              // while the toast gets the old one.
              tag.setFollowed(!isFollowed);
              BusManager.get().post(new RefreshFollowEvent(
                  ViewTypeHelper.getViewType(tag.getType()),
                  tag.getId().intValue(),
                  tag.getFollowed()));
              ToastMessageHelper.showTagFollowUnfollowMessage(mContext, isFollowed);
              // Rebinding every row updates any other row that shows this tag.
              notifyDataSetChanged();
            }

            @Override
            public void onFollowCategoryResponse() {

            }
          });
          break;
        case R.id.rate_text_container:
          goToTagPage(mContext, tag.getId().toString(), tag.getType().name());
          break;
        case R.id.small_star:
          goToTagPage(mContext, tag.getId().toString(), tag.getType().name());
          break;
      }
    }
  }
}

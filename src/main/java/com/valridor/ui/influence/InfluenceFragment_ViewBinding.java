/*
 * Binds the views of an InfluenceFragment layout to that fragment's fields and sends taps on ten
 * of those views to the fragment's handler methods; unbind undoes all of it. The constructor finds
 * each required view by id inside the source view tree and casts it to the field's type. It
 * assigns the result to the target. For each view that gets a click listener, it also keeps that
 * view in a private field of this binding so unbind can detach the listener later. unbind may run
 * only once: it clears target, and a second call throws.
 */
package com.valridor.ui.influence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfluenceFragment_ViewBinding<T extends InfluenceFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is also the
   * "already cleared" marker.
   */
  protected T target;

  /**
   * Each of these private View fields holds one view that was given a click listener. They exist
   * only so unbind can detach that listener, and the fragment never sees them.
   */
  private View view2131689873;

  private View view2131690125;

  private View view2131690126;

  private View view2131690158;

  private View view2131690159;

  private View view2131690154;

  private View view2131689850;

  private View view2131689851;

  private View view2131689849;

  private View view2131690155;

  /**
   * Must run on the UI thread. If an id is not found in source, the lookup fails with an exception
   * whose message carries the quoted field/method description.
   */
  @UiThread
  public InfluenceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder for each clickable view. It carries the untyped view from lookup through the
    // cast, the saved reference and the listener setup.
    View view;
    target.mDateContainer = Utils.findRequiredViewAsType(source, R.id.date_container_tv, "field 'mDateContainer'", TextView.class);
    target.mCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_category_container, "field 'mCategoryContainer'", LinearLayout.class);
    target.mInfluenceLayout = Utils.findRequiredViewAsType(source, R.id.influence_cl, "field 'mInfluenceLayout'", ConstraintLayout.class);
    target.mMainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mMainProgressBar'", ProgressBar.class);
    // Uses a separate find and cast, rather than findRequiredViewAsType, because the plain View is
    // still needed for the saved field and the listener.
    view = Utils.findRequiredView(source, R.id.avatar_container, "field 'mAvatarContainer' and method 'gotToVinerPage'");
    target.mAvatarContainer = Utils.castView(view, R.id.avatar_container, "field 'mAvatarContainer'", CircleImageView.class);
    view2131689873 = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotToVinerPage();
      }
    });
    // The avatar, author name and author username all call gotToVinerPage, so a tap on any of the
    // three does the same thing.
    view = Utils.findRequiredView(source, R.id.author_name, "field 'mAuthorName' and method 'gotToVinerPage'");
    target.mAuthorName = Utils.castView(view, R.id.author_name, "field 'mAuthorName'", TextView.class);
    view2131690125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotToVinerPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_username, "field 'mAuthorUsername' and method 'gotToVinerPage'");
    target.mAuthorUsername = Utils.castView(view, R.id.author_username, "field 'mAuthorUsername'", TextView.class);
    view2131690126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotToVinerPage();
      }
    });
    // Only the tag name opens the tag page; the follow button next to it is bound separately to
    // its own handler.
    view = Utils.findRequiredView(source, R.id.first_tag_name, "field 'mTagName' and method 'goToTagPage'");
    target.mTagName = Utils.castView(view, R.id.first_tag_name, "field 'mTagName'", TextView.class);
    view2131690158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTagPage();
      }
    });
    // Views without click handlers are found and cast in one step, and no reference to them is
    // kept in this binding.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mPostDescription = Utils.findRequiredViewAsType(source, R.id.tv_post_description, "field 'mPostDescription'", TextView.class);
    target.mPostLayout = Utils.findRequiredViewAsType(source, R.id.post, "field 'mPostLayout'", LinearLayout.class);
    // The follow button calls onChageFollowStateClicked, under that exact method name on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.first_tag_follow_button, "field 'mFollowTagButton' and method 'onChageFollowStateClicked'");
    target.mFollowTagButton = Utils.castView(view, R.id.first_tag_follow_button, "field 'mFollowTagButton'", ImageView.class);
    view2131690159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChageFollowStateClicked();
      }
    });
    target.mInfluenceScoreText = Utils.findRequiredViewAsType(source, R.id.influence_score, "field 'mInfluenceScoreText'", TextView.class);
    target.mInfluenceDescription = Utils.findRequiredViewAsType(source, R.id.influence_description, "field 'mInfluenceDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreBtn' and method 'onMoreClicked'");
    target.mMoreBtn = Utils.castView(view, R.id.more_button, "field 'mMoreBtn'", ImageView.class);
    view2131690154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    // The anchor view is bound as a plain View, so no cast is applied.
    target.mDropDownAnchorView = Utils.findRequiredView(source, R.id.drop_down_anchor_view, "field 'mDropDownAnchorView'");
    // The left and right arrows each get their own handler, onLeftArrowClick and
    // onRightArrowClick.
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'mLeftArrowIV' and method 'onLeftArrowClick'");
    target.mLeftArrowIV = Utils.castView(view, R.id.left_arrow, "field 'mLeftArrowIV'", ImageView.class);
    view2131689850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrowIV' and method 'onRightArrowClick'");
    target.mRightArrowIV = Utils.castView(view, R.id.right_arrow, "field 'mRightArrowIV'", ImageView.class);
    view2131689851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightArrowClick();
      }
    });
    // The whole line chart view is clickable, and a tap anywhere on it calls onChartClick.
    view = Utils.findRequiredView(source, R.id.lc_page_chart, "field 'mChartLC' and method 'onChartClick'");
    target.mChartLC = Utils.castView(view, R.id.lc_page_chart, "field 'mChartLC'", LineChart.class);
    view2131689849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChartClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    // The share button only wires a method and sets no fragment field. unbind therefore has
    // nothing to clear on the fragment for it, but still removes its listener.
    view = Utils.findRequiredView(source, R.id.share_button, "method 'sharePost'");
    view2131690155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePost();
      }
    });
  }

  /**
   * Call once when the fragment's views go away. Subclasses that override it must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the fragment from holding views from the old layout after
    // unbinding.
    target.mDateContainer = null;
    target.mCategoryContainer = null;
    target.mInfluenceLayout = null;
    target.mMainProgressBar = null;
    target.mAvatarContainer = null;
    target.mAuthorName = null;
    target.mAuthorUsername = null;
    target.mTagName = null;
    target.mRatingBar = null;
    target.mPostDescription = null;
    target.mPostLayout = null;
    target.mFollowTagButton = null;
    target.mInfluenceScoreText = null;
    target.mInfluenceDescription = null;
    target.mMoreBtn = null;
    target.mDropDownAnchorView = null;
    target.mLeftArrowIV = null;
    target.mRightArrowIV = null;
    target.mChartLC = null;
    target.mProgressBar = null;

    // Each anonymous listener captures target, so each one is removed before its saved view
    // reference is dropped. Otherwise a view could keep calling the fragment.
    view2131689873.setOnClickListener(null);
    view2131689873 = null;
    view2131690125.setOnClickListener(null);
    view2131690125 = null;
    view2131690126.setOnClickListener(null);
    view2131690126 = null;
    view2131690158.setOnClickListener(null);
    view2131690158 = null;
    view2131690159.setOnClickListener(null);
    view2131690159 = null;
    view2131690154.setOnClickListener(null);
    view2131690154 = null;
    view2131689850.setOnClickListener(null);
    view2131689850 = null;
    view2131689851.setOnClickListener(null);
    view2131689851 = null;
    view2131689849.setOnClickListener(null);
    view2131689849 = null;
    view2131690155.setOnClickListener(null);
    view2131690155 = null;

    // Set last, so the null check at the top catches any later call.
    this.target = null;
  }
}

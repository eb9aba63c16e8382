/*
 * Connects AddTagFragment to its layout: the constructor fills 24 view fields, attaches 7
 * debounced click listeners that call the fragment's handlers, and loads four string arrays from
 * resources. unbind nulls the 24 view fields, detaches the 7 listeners and clears the target, so
 * it can run only once. Every lookup is required, so a layout missing any of these ids, or holding
 * a view of the wrong type, throws as soon as the binding is built.
 */
package com.valridor.ui.write_edit_post.add_tag;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;

public class AddTagFragment_ViewBinding<T extends AddTagFragment> implements Unbinder {
  protected T target;

  private View view2131689644;

  private View view2131689759;

  private View view2131689757;

  private View view2131689764;

  private View view2131689767;

  private View view2131689777;

  private View view2131689709;

  @UiThread
  public AddTagFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup searches under source and casts the result, and the quoted text names the field
    // in the error raised when the view is absent or of another type.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_tag_et, "field 'mSearchET'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.searched_tags_recycler, "field 'mRecycler'", ObservableRecyclerView.class);
    target.mTopPanel = Utils.findRequiredViewAsType(source, R.id.top_panel_tags, "field 'mTopPanel'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast into the field, kept for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onSaveButtonClicked'");
    // The bottom button is held as a TextView, so any TextView subclass placed at this id passes
    // the cast.
    target.mBottomButton = Utils.castView(view, R.id.bottom_button, "field 'mBottomButton'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_add_tag_button, "field 'mSearchAddTagButton' and method 'onSearchClicked'");
    target.mSearchAddTagButton = Utils.castView(view, R.id.search_add_tag_button, "field 'mSearchAddTagButton'", Button.class);
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearTextButton, "field 'mClearTextButton' and method 'onClearTextClicked'");
    target.mClearTextButton = Utils.castView(view, R.id.clearTextButton, "field 'mClearTextButton'", ImageView.class);
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearTextClicked();
      }
    });
    // The filter and sort images and the filter text are only bound here; filter taps arrive
    // through filter_tags_btn further down.
    target.mFilterIV = Utils.findRequiredViewAsType(source, R.id.filter_img, "field 'mFilterIV'", ImageView.class);
    target.mSortIV = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'mSortIV'", ImageView.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.main_appbar_layout, "field 'mAppbar'", AppBarLayout.class);
    target.mFilterTV = Utils.findRequiredViewAsType(source, R.id.filter_tags_text, "field 'mFilterTV'", TextView.class);
    // Sorting is triggered by tapping the sort text itself, while filtering uses a separate button
    // view.
    view = Utils.findRequiredView(source, R.id.sort_tags_text, "field 'mSortTV' and method 'onSortClicked'");
    target.mSortTV = Utils.castView(view, R.id.sort_tags_text, "field 'mSortTV'", TextView.class);
    view2131689764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClicked();
      }
    });
    // The two tag slots mirror each other, each with a container, image, rate text, display name,
    // count text and small star, and each has its own delete button bound below.
    target.mFirstTagContainer = Utils.findRequiredViewAsType(source, R.id.first_tag, "field 'mFirstTagContainer'", RelativeLayout.class);
    target.mSecondTagContainer = Utils.findRequiredViewAsType(source, R.id.second_tag, "field 'mSecondTagContainer'", RelativeLayout.class);
    target.mFirstTagImage = Utils.findRequiredViewAsType(source, R.id.first_tag_image_container, "field 'mFirstTagImage'", ImageView.class);
    target.mSecondTagImage = Utils.findRequiredViewAsType(source, R.id.second_tag_image_container, "field 'mSecondTagImage'", ImageView.class);
    target.mFirstTagRateContainer = Utils.findRequiredViewAsType(source, R.id.first_tag_rate_text_container, "field 'mFirstTagRateContainer'", TextView.class);
    target.mSecondTagRateContainer = Utils.findRequiredViewAsType(source, R.id.second_tag_rate_text_container, "field 'mSecondTagRateContainer'", TextView.class);
    target.mFirstTagDisplayName = Utils.findRequiredViewAsType(source, R.id.first_tag_display_name, "field 'mFirstTagDisplayName'", TextView.class);
    target.mFirstTagVinesContainer = Utils.findRequiredViewAsType(source, R.id.first_tag_vines_container, "field 'mFirstTagVinesContainer'", TextView.class);
    target.mSecondTagDisplayName = Utils.findRequiredViewAsType(source, R.id.second_tag_display_name, "field 'mSecondTagDisplayName'", TextView.class);
    target.mSecondTagVinesContainer = Utils.findRequiredViewAsType(source, R.id.second_tag_vines_container, "field 'mSecondTagVinesContainer'", TextView.class);
    target.mFirstTagSmallStar = Utils.findRequiredViewAsType(source, R.id.first_tag_small_star, "field 'mFirstTagSmallStar'", ImageView.class);
    target.mSecondTagSmallStar = Utils.findRequiredViewAsType(source, R.id.second_tag_small_star, "field 'mSecondTagSmallStar'", ImageView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar_collapsing, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The delete buttons and the filter button are click targets only, so they are kept just to
    // detach their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.first_tag_x_btn, "method 'deleteFirstTag'");
    view2131689767 = view;
    // Each delete button calls its own handler with no arguments, so the fragment knows which slot
    // to clear from the method alone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteFirstTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_tag_x_btn, "method 'deleteSecondTag'");
    view2131689777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSecondTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tags_btn, "method 'onFilterClicked'");
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked();
      }
    });

    // The arrays are read from source's resources, so they follow the current configuration, such
    // as the locale.
    Resources res = source.getResources();
    target.mSortDescription = res.getStringArray(R.array.search_tag_sort);
    target.mFilterDescription = res.getStringArray(R.array.write_post_add_tag_filters);
    target.mFilterKeys = res.getStringArray(R.array.write_post_filter_keys);
    target.mSortKeys = res.getStringArray(R.array.search_tag_sort_keys);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the fragment from holding on to this view tree.
    target.mSearchET = null;
    target.mRecycler = null;
    target.mTopPanel = null;
    target.mBottomButton = null;
    target.mSearchAddTagButton = null;
    target.mClearTextButton = null;
    target.mFilterIV = null;
    target.mSortIV = null;
    target.mAppbar = null;
    target.mFilterTV = null;
    target.mSortTV = null;
    target.mFirstTagContainer = null;
    target.mSecondTagContainer = null;
    target.mFirstTagImage = null;
    target.mSecondTagImage = null;
    target.mFirstTagRateContainer = null;
    target.mSecondTagRateContainer = null;
    target.mFirstTagDisplayName = null;
    target.mFirstTagVinesContainer = null;
    target.mSecondTagDisplayName = null;
    target.mSecondTagVinesContainer = null;
    target.mFirstTagSmallStar = null;
    target.mSecondTagSmallStar = null;
    target.mCollapsingToolbarLayout = null;

    // Each listener captures the fragment, so it is removed before its view reference is dropped,
    // leaving the views with no path back to the fragment.
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689764.setOnClickListener(null);
    view2131689764 = null;
    view2131689767.setOnClickListener(null);
    view2131689767 = null;
    view2131689777.setOnClickListener(null);
    view2131689777 = null;
    view2131689709.setOnClickListener(null);
    view2131689709 = null;

    // The four string arrays stay on the target, because only views and listeners are released.
    this.target = null;
  }
}

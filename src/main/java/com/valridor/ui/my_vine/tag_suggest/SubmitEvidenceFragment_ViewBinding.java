/*
 * Wires the submit-evidence fragment to its inflated layout with ButterKnife. The constructor
 * looks up each required view and stores it on the target fragment's fields. It also attaches
 * debounced click listeners that forward taps to the fragment's handler methods. The binding keeps
 * its own reference to every clickable view so that unbind can later detach those listeners and
 * null out the fragment's fields. Build it once per inflated view on the UI thread, and call
 * unbind exactly once when that view goes away, because a second call throws.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SubmitEvidenceFragment_ViewBinding<T extends SubmitEvidenceFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here as well as on the target. Two of them, tag_link_iv and
   * tag_look_for_iv, have no target field, and unbind still has to reach them to remove their
   * listeners.
   */
  private View sortsHelpView;

  private View overFirstChoiceView;

  private View overSecondChoiceView;

  private View overThirdChoiceView;

  private View linkHelpView;

  private View lookForHelpView;

  @UiThread
  public SubmitEvidenceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the given class. A layout change that drops or retypes a view therefore fails at bind
    // time rather than later.
    target.mTagLinkET = Utils.findRequiredViewAsType(source, R.id.tag_link_et, "field 'mTagLinkET'", TextInputEditText.class);
    target.mTagLinkTI = Utils.findRequiredViewAsType(source, R.id.tag_link_ti, "field 'mTagLinkTI'", TextInputLayout.class);
    target.mTagLookForET = Utils.findRequiredViewAsType(source, R.id.tag_look_for_et, "field 'mTagLookForET'", TextInputEditText.class);
    // A view that has both a field and a click handler is found once, cast for the field, and then
    // kept in a binding field for unbind.
    view = Utils.findRequiredView(source, R.id.help_sorts_iv, "field 'mSortsHelpBtn' and method 'onSortsHelpClick'");
    target.mSortsHelpBtn = Utils.castView(view, R.id.help_sorts_iv, "field 'mSortsHelpBtn'", ImageView.class);
    sortsHelpView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so quick repeated
    // taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortsHelpClick();
      }
    });
    target.mTagSortsRV = Utils.findRequiredViewAsType(source, R.id.sorts_rv, "field 'mTagSortsRV'", RecyclerView.class);
    target.mTagSortsTV = Utils.findRequiredViewAsType(source, R.id.sorts_title, "field 'mTagSortsTV'", TextView.class);
    target.mOverLayout = Utils.findRequiredViewAsType(source, R.id.over_18_layout, "field 'mOverLayout'", LinearLayout.class);
    // The three over_18 choice views are bound the same way, each to its own handler: the first to
    // onYesClick, the second to onNoClick and the third to onDontKnowClick.
    view = Utils.findRequiredView(source, R.id.over_18_first_choice, "field 'mOverFirstChoiceTV' and method 'onYesClick'");
    target.mOverFirstChoiceTV = Utils.castView(view, R.id.over_18_first_choice, "field 'mOverFirstChoiceTV'", TextView.class);
    overFirstChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.over_18_second_choice, "field 'mOverSecondChoiceTV' and method 'onNoClick'");
    target.mOverSecondChoiceTV = Utils.castView(view, R.id.over_18_second_choice, "field 'mOverSecondChoiceTV'", TextView.class);
    overSecondChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.over_18_third_choice, "field 'mOverThirdChoiceTV' and method 'onDontKnowClick'");
    target.mOverThirdChoiceTV = Utils.castView(view, R.id.over_18_third_choice, "field 'mOverThirdChoiceTV'", TextView.class);
    overThirdChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDontKnowClick();
      }
    });
    target.mReasonErrorrTV = Utils.findRequiredViewAsType(source, R.id.reason_error_tv, "field 'mReasonErrorrTV'", TextView.class);
    // This help icon needs only a listener, so the view goes into a binding field and nothing is
    // set on the target.
    view = Utils.findRequiredView(source, R.id.tag_link_iv, "method 'onLinkHelpClick'");
    linkHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_look_for_iv, "method 'onLookForHelpClick'");
    lookForHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookForHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets one null check guard the whole method. Since this.target is
    // set to null at the end, a second unbind throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields drops its references to the old view hierarchy, so code
    // that reads them after unbind sees null.
    target.mTagLinkET = null;
    target.mTagLinkTI = null;
    target.mTagLookForET = null;
    target.mSortsHelpBtn = null;
    target.mTagSortsRV = null;
    target.mTagSortsTV = null;
    target.mOverLayout = null;
    target.mOverFirstChoiceTV = null;
    target.mOverSecondChoiceTV = null;
    target.mOverThirdChoiceTV = null;
    target.mReasonErrorrTV = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target, and only then is the view field cleared. Every stored view is dereferenced here,
    // so this assumes the constructor ran to completion.
    sortsHelpView.setOnClickListener(null);
    sortsHelpView = null;
    overFirstChoiceView.setOnClickListener(null);
    overFirstChoiceView = null;
    overSecondChoiceView.setOnClickListener(null);
    overSecondChoiceView = null;
    overThirdChoiceView.setOnClickListener(null);
    overThirdChoiceView = null;
    linkHelpView.setOnClickListener(null);
    linkHelpView = null;
    lookForHelpView.setOnClickListener(null);
    lookForHelpView = null;

    this.target = null;
  }
}

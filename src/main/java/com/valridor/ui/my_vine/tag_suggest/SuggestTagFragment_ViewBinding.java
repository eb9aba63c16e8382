/*
 * Binds the suggest-tag fragment's form views to its fields with ButterKnife and forwards taps on
 * the add-photo text and three help icons to the fragment's handlers through debounced listeners.
 * The constructor fills the fields and remembers the four clickable views. unbind reverses both
 * steps: it clears the fragment's fields, detaches the listeners and drops target. Build it on the
 * UI thread after the layout exists, and run unbind only once per instance.
 */
package com.valridor.ui.my_vine.tag_suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class SuggestTagFragment_ViewBinding<T extends SuggestTagFragment> implements Unbinder {
  protected T target;

  /**
   * Only addTagPhotoView also has a target field, mAddTagPhotoTV. The three help icons are kept
   * solely here so unbind can remove their listeners.
   */
  private View addTagPhotoView;

  private View shortNameHelpView;

  private View nameHelpView;

  private View descriptionHelpView;

  @UiThread
  public SuggestTagFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field-only views are looked up and cast in one call. A missing id or a wrong class throws,
    // with the quoted field name in the message.
    target.mTagNameET = Utils.findRequiredViewAsType(source, R.id.tag_name_et, "field 'mTagNameET'", TextInputEditText.class);
    target.mTagNameTI = Utils.findRequiredViewAsType(source, R.id.tag_name_ti, "field 'mTagNameTI'", TextInputLayout.class);
    target.mTagShortNameET = Utils.findRequiredViewAsType(source, R.id.tag_short_name_et, "field 'mTagShortNameET'", TextInputEditText.class);
    target.mTagDescriptionET = Utils.findRequiredViewAsType(source, R.id.tag_description_et, "field 'mTagDescriptionET'", TextInputEditText.class);
    target.mWebsiteET = Utils.findRequiredViewAsType(source, R.id.tag_website_et, "field 'mWebsiteET'", TextInputEditText.class);
    target.mWebsiteTI = Utils.findRequiredViewAsType(source, R.id.tag_website_ti, "field 'mWebsiteTI'", TextInputLayout.class);
    target.mTagShortNameCounterTV = Utils.findRequiredViewAsType(source, R.id.counter_tag_short_name_tv, "field 'mTagShortNameCounterTV'", TextView.class);
    target.mTagNameCounterTV = Utils.findRequiredViewAsType(source, R.id.counter_tag_name_tv, "field 'mTagNameCounterTV'", TextView.class);
    target.mTagDescriptionCounterTV = Utils.findRequiredViewAsType(source, R.id.tag_counter_description_tv, "field 'mTagDescriptionCounterTV'", TextView.class);
    // tag_add_photo_tv is both a field and a click target. It is fetched once with
    // findRequiredView and cast to AppCompatTextView for the field, and the same view gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.tag_add_photo_tv, "field 'mAddTagPhotoTV' and method 'onAddTagPhotoClicked'");
    target.mAddTagPhotoTV = Utils.castView(view, R.id.tag_add_photo_tv, "field 'mAddTagPhotoTV'", AppCompatTextView.class);
    addTagPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTagPhotoClicked();
      }
    });
    // Help icons need only a click handler. The description string names the method, so a missing
    // view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tag_short_name_iv, "method 'onShortNameHelpClick'");
    shortNameHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShortNameHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_name_iv, "method 'onNameHelpClick'");
    nameHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_description_iv, "method 'onDescriptionHelpClick'");
    descriptionHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target check makes a repeated unbind fail fast instead of dereferencing the already-null
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagNameET = null;
    target.mTagNameTI = null;
    target.mTagShortNameET = null;
    target.mTagDescriptionET = null;
    target.mWebsiteET = null;
    target.mWebsiteTI = null;
    target.mTagShortNameCounterTV = null;
    target.mTagNameCounterTV = null;
    target.mTagDescriptionCounterTV = null;
    target.mAddTagPhotoTV = null;

    // Listeners are cleared before the references are dropped, because the anonymous listeners
    // capture target and would keep the fragment reachable from its old views.
    addTagPhotoView.setOnClickListener(null);
    addTagPhotoView = null;
    shortNameHelpView.setOnClickListener(null);
    shortNameHelpView = null;
    nameHelpView.setOnClickListener(null);
    nameHelpView = null;
    descriptionHelpView.setOnClickListener(null);
    descriptionHelpView = null;

    this.target = null;
  }
}

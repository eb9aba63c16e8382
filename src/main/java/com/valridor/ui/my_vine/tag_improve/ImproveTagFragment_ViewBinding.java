/*
 * Connects ImproveTagFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that connection on unbind. The constructor looks up each view by id, failing
 * if a required view is missing or of the wrong type, and registers click listeners that forward
 * to the fragment's handler methods. The four clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package com.valridor.ui.my_vine.tag_improve;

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

public class ImproveTagFragment_ViewBinding<T extends ImproveTagFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the three fields below follow the
   * same pattern.
   */
  private View view2131689969;

  private View view2131689977;

  private View view2131689982;

  private View view2131689990;

  @UiThread
  public ImproveTagFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mNameET = Utils.findRequiredViewAsType(source, R.id.tag_name_et, "field 'mNameET'", TextInputEditText.class);
    target.mNameCounterTV = Utils.findRequiredViewAsType(source, R.id.counter_tag_name_tv, "field 'mNameCounterTV'", TextView.class);
    target.mDescriptionET = Utils.findRequiredViewAsType(source, R.id.tag_description_et, "field 'mDescriptionET'", TextInputEditText.class);
    target.mDescriptionCounterTV = Utils.findRequiredViewAsType(source, R.id.tag_counter_description_tv, "field 'mDescriptionCounterTV'", TextView.class);
    target.mCommentET = Utils.findRequiredViewAsType(source, R.id.tag_comment_et, "field 'mCommentET'", TextInputEditText.class);
    target.mCommentCounterTV = Utils.findRequiredViewAsType(source, R.id.tag_counter_comment_tv, "field 'mCommentCounterTV'", TextView.class);
    target.mWebsiteET = Utils.findRequiredViewAsType(source, R.id.tag_website_et, "field 'mWebsiteET'", TextInputEditText.class);
    target.mWebsiteTI = Utils.findRequiredViewAsType(source, R.id.tag_website_ti, "field 'mWebsiteTI'", TextInputLayout.class);
    target.mPhoneNumberTI = Utils.findRequiredViewAsType(source, R.id.tag_phone_ti, "field 'mPhoneNumberTI'", TextInputLayout.class);
    target.mPhoneNumberET = Utils.findRequiredViewAsType(source, R.id.tag_phone_et, "field 'mPhoneNumberET'", TextInputEditText.class);
    // The add-photo view is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tag_add_photo_tv, "field 'mAddTagPhotoTV' and method 'onAddPhotoClicked'");
    target.mAddTagPhotoTV = Utils.castView(view, R.id.tag_add_photo_tv, "field 'mAddTagPhotoTV'", AppCompatTextView.class);
    view2131689969 = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a fast
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_name_iv, "method 'onNameHelpClicked'");
    view2131689977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_description_iv, "method 'onDescriptionClicked'");
    view2131689982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_comment_iv, "method 'onCommentClicked'");
    view2131689990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
  }

  /**
   * Throws on a second call, since target is already null by then. It nulls every bound field and
   * removes each click listener, so the views no longer reach the fragment.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameET = null;
    target.mNameCounterTV = null;
    target.mDescriptionET = null;
    target.mDescriptionCounterTV = null;
    target.mCommentET = null;
    target.mCommentCounterTV = null;
    target.mWebsiteET = null;
    target.mWebsiteTI = null;
    target.mPhoneNumberTI = null;
    target.mPhoneNumberET = null;
    target.mAddTagPhotoTV = null;

    view2131689969.setOnClickListener(null);
    view2131689969 = null;
    view2131689977.setOnClickListener(null);
    view2131689977 = null;
    view2131689982.setOnClickListener(null);
    view2131689982 = null;
    view2131689990.setOnClickListener(null);
    view2131689990 = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}

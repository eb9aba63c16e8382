/*
 * Wires a PhotoModuleActivity to its layout and later releases it. The constructor finds each
 * required view in the source hierarchy, casts it and stores it in a field on the target. Four
 * clickable views get a DebouncingOnClickListener that calls a method on the target. Those four
 * views are also kept in fields of this binder so that unbind can remove their listeners. Call
 * unbind at most once, because a second call throws.
 */
package com.valridor.ui.common.photo_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;
import com.valridor.ui.common.cursor_watcher.EditTextCursorWatcherView;

/**
 * The four view fields of this binder exist only so that unbind can reach the views whose
 * listeners it has to remove.
 */
public class PhotoModuleActivity_ViewBinding<T extends PhotoModuleActivity> implements Unbinder {
  protected T target;

  private View view2131361807;

  private View view2131361970;

  private View view2131361973;

  private View view2131361829;

  @UiThread
  public PhotoModuleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has a different type, this throws, and the quoted text names
    // the field in the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTV'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image_to_add_text, "field 'mImage'", ImageView.class);
    target.mTextToAddET = Utils.findRequiredViewAsType(source, R.id.et_add_photo_text, "field 'mTextToAddET'", EditTextCursorWatcherView.class);
    target.textToAdd = Utils.findRequiredViewAsType(source, R.id.ll_write_text, "field 'textToAdd'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.photo_module_main_layout, "field 'mMainLayout'", ConstraintLayout.class);
    // The save button backs both a field and a click method, so it is found once as a plain View,
    // cast for the field and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveTextsButton' and method 'combineAndSaveImage'");
    target.mSaveTextsButton = Utils.castView(view, R.id.save_button, "field 'mSaveTextsButton'", TextView.class);
    // Keeping the view here lets unbind detach the listener even though the activity field is
    // cleared first.
    view2131361970 = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap does not
    // run combineAndSaveImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.combineAndSaveImage();
      }
    });
    target.mPhotoText1 = Utils.findRequiredViewAsType(source, R.id.output_autofit, "field 'mPhotoText1'", PhotoModuleTextView.class);
    target.mPhotoText2 = Utils.findRequiredViewAsType(source, R.id.output_autofit2, "field 'mPhotoText2'", PhotoModuleTextView.class);
    target.mPhotoText3 = Utils.findRequiredViewAsType(source, R.id.output_autofit3, "field 'mPhotoText3'", PhotoModuleTextView.class);
    // The back arrow is bound only to a method and has no activity field, so this binder field is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.backArrowButton, "method 'onBackClick'");
    view2131361807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onCancelClicked'");
    view2131361973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_text, "method 'addTextToImage'");
    view2131361829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTextToImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a repeated unbind stops here instead of failing on the
    // already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitleTV = null;
    target.mImage = null;
    target.mTextToAddET = null;
    target.textToAdd = null;
    target.mMainLayout = null;
    target.mSaveTextsButton = null;
    target.mPhotoText1 = null;
    target.mPhotoText2 = null;
    target.mPhotoText3 = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    view2131361970.setOnClickListener(null);
    view2131361970 = null;
    view2131361807.setOnClickListener(null);
    view2131361807 = null;
    view2131361973.setOnClickListener(null);
    view2131361973 = null;
    view2131361829.setOnClickListener(null);
    view2131361829 = null;

    // Nulling target is what arms the guard above for any later call.
    this.target = null;
  }
}

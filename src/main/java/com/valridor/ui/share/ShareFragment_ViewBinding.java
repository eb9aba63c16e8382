/*
 * Wires the six view fields of a ShareFragment to views found by id in the inflated layout. Each
 * lookup is required and type-checked, so a missing or wrongly typed view fails at bind time.
 * unbind clears those fields and drops the target reference.
 */
package com.valridor.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShareFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is matched to its layout id, and the quoted field name appears in the error if
    // the view is missing or has another type.
    target.mCaptionET = Utils.findRequiredViewAsType(source, R.id.share_caption_et, "field 'mCaptionET'", TextInputEditText.class);
    target.mCaptionCounterTV = Utils.findRequiredViewAsType(source, R.id.counter_share_caption_tv, "field 'mCaptionCounterTV'", TextView.class);
    target.mWriteMoreET = Utils.findRequiredViewAsType(source, R.id.share_write_more_et, "field 'mWriteMoreET'", TextInputEditText.class);
    target.mShareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'mShareContent'", LinearLayout.class);
    target.mProgessBar = Utils.findRequiredViewAsType(source, R.id.share_progress_bar, "field 'mProgessBar'", ProgressBar.class);
    target.mContentRV = Utils.findRequiredViewAsType(source, R.id.share_recycler_view, "field 'mContentRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCaptionET = null;
    target.mCaptionCounterTV = null;
    target.mWriteMoreET = null;
    target.mShareContent = null;
    target.mProgessBar = null;
    target.mContentRV = null;

    // Dropping the target means this binding no longer keeps the fragment reachable.
    this.target = null;
  }
}

/*
 * Binds the five views of an information row to the fields of an
 * InformationDelegate.InformationViewHolder, and clears them again. The constructor looks up each
 * view by id in the source view. unbind nulls the same fields and then the target, so a second
 * unbind throws IllegalStateException.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class InformationDelegate$InformationViewHolder_ViewBinding<T extends InformationDelegate.InformationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InformationDelegate$InformationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description goes into the error raised when the id is missing from the
    // layout or the view has another type.
    target.mStory = Utils.findRequiredViewAsType(source, R.id.viner_profile_story_tv, "field 'mStory'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mStoryContainer = Utils.findRequiredViewAsType(source, R.id.story_container, "field 'mStoryContainer'", LinearLayout.class);
    target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'mPhoneContainer'", LinearLayout.class);
    target.mWebsiteContainer = Utils.findRequiredViewAsType(source, R.id.website_container, "field 'mWebsiteContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStory = null;
    target.mTitle = null;
    target.mStoryContainer = null;
    target.mPhoneContainer = null;
    target.mWebsiteContainer = null;

    this.target = null;
  }
}

/*
 * Looks up the information holder's seven views by id in the inflated layout and stores them in
 * its fields. unbind sets them all to null and can run only once.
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

public class InformationBusinessDelegate$InformationViewHolder_ViewBinding<T extends InformationBusinessDelegate.InformationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InformationBusinessDelegate$InformationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has another
    // type, so the layout must contain all seven views.
    target.mStoryTV = Utils.findRequiredViewAsType(source, R.id.viner_profile_story_tv, "field 'mStoryTV'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.tag_business_info_phone_tv, "field 'mPhoneTV'", TextView.class);
    target.mWebsiteTV = Utils.findRequiredViewAsType(source, R.id.tag_business_info_website_tv, "field 'mWebsiteTV'", TextView.class);
    target.mStoryContainer = Utils.findRequiredViewAsType(source, R.id.story_container, "field 'mStoryContainer'", LinearLayout.class);
    target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'mPhoneContainer'", LinearLayout.class);
    target.mWebsiteContainer = Utils.findRequiredViewAsType(source, R.id.website_container, "field 'mWebsiteContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoryTV = null;
    target.mTitle = null;
    target.mPhoneTV = null;
    target.mWebsiteTV = null;
    target.mStoryContainer = null;
    target.mPhoneContainer = null;
    target.mWebsiteContainer = null;

    this.target = null;
  }
}

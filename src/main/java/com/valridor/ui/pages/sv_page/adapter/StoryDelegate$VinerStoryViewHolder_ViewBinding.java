/*
 * Looks up the five views of a story row inside a given root view, stores them on the row holder,
 * and clears them again on unbind. The constructor fills the holder's fields from the source view.
 * unbind nulls those same fields and then the stored target, so a second unbind call throws
 * IllegalStateException.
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

public class StoryDelegate$VinerStoryViewHolder_ViewBinding<T extends StoryDelegate.VinerStoryViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public StoryDelegate$VinerStoryViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class, so the
        // layout must contain all five ids with matching widget types.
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
        // target doubles as the bound flag; it is null only after a previous unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStory = null;
        target.mTitle = null;
        target.mStoryContainer = null;
        target.mPhoneContainer = null;
        target.mWebsiteContainer = null;

        this.target = null;
    }
}

/*
 * Wires a HashtagsViewHolder to its layout. It finds the see-all button and three hashtag slot
 * layouts inside the item view and stores them on the holder. It also routes button clicks to the
 * holder's onClick through a debouncing listener. unbind reverses this by nulling the holder's
 * fields, detaching the listener and dropping the target. After that, a second unbind throws.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class HashtagsDelegate$HashtagsViewHolder_ViewBinding<T extends HashtagsDelegate.HashtagsViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Keeps the clicked view so unbind can remove its listener after the holder's fields are
     * cleared.
     */
    private View view2131690341;

    @UiThread
    public HashtagsDelegate$HashtagsViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, so the layout must contain the
        // button.
        view = Utils.findRequiredView(source, R.id.see_all_hashtags_btn, "field 'mSeeAllHashtags' and method 'onClick'");
        target.mSeeAllHashtags = Utils.castView(view, R.id.see_all_hashtags_btn, "field 'mSeeAllHashtags'", TextView.class);
        view2131690341 = view;
        // The debouncing listener drops rapid repeat clicks, so onClick runs at most once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // Array order fixes slot indexes: first_hashtag is slot 0, second is 1 and third is 2.
        // These are the positions later passed to onHashtagClick.
        target.hashtags = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.first_hashtag, "field 'hashtags'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.second_hashtag, "field 'hashtags'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.third_hashtag, "field 'hashtags'", RelativeLayout.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSeeAllHashtags = null;
        target.hashtags = null;

        // Detaching the listener stops a later click from calling into an unbound holder.
        view2131690341.setOnClickListener(null);
        view2131690341 = null;

        this.target = null;
    }
}

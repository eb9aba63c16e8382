/*
 * Copies the four views of a gender insight row into the holder's fields by id and clears them
 * again on unbind. The constructor runs on the UI thread, and each binding can be unbound once.
 */
package com.valridor.ui.pages.score_profile.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ScoreProfileInsightsAdapter$GenderViewHolder_ViewBinding<T extends ScoreProfileInsightsAdapter.GenderViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ScoreProfileInsightsAdapter$GenderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from the row or the view has another type, so a broken layout fails when the row is
        // bound.
        target.mImageGenderIV = Utils.findRequiredViewAsType(source, R.id.iv_gender_image, "field 'mImageGenderIV'", ImageView.class);
        target.mNameGenderTV = Utils.findRequiredViewAsType(source, R.id.tv_gender_name, "field 'mNameGenderTV'", TextView.class);
        target.mVotesGenderTV = Utils.findRequiredViewAsType(source, R.id.tv_gender_votes, "field 'mVotesGenderTV'", TextView.class);
        target.mRateTV = Utils.findRequiredViewAsType(source, R.id.tv_rate_text, "field 'mRateTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageGenderIV = null;
        target.mNameGenderTV = null;
        target.mVotesGenderTV = null;
        target.mRateTV = null;

        this.target = null;
    }
}

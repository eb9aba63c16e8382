/*
 * Copies the overall row's vote and rate text views into the holder by id, with the same rules as
 * the gender binding: a missing or mistyped view throws IllegalStateException naming the field,
 * and a second unbind throws.
 */
package com.valridor.ui.pages.score_profile.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ScoreProfileInsightsAdapter$OverallViewHolder_ViewBinding<T extends ScoreProfileInsightsAdapter.OverallViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ScoreProfileInsightsAdapter$OverallViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mVotesOverallTV = Utils.findRequiredViewAsType(source, R.id.tv_overall_votes, "field 'mVotesOverallTV'", TextView.class);
        target.mRateOverallTV = Utils.findRequiredViewAsType(source, R.id.tv_overall_rate, "field 'mRateOverallTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVotesOverallTV = null;
        target.mRateOverallTV = null;

        // Nulling target makes any later unbind fail at the check above.
        this.target = null;
    }
}

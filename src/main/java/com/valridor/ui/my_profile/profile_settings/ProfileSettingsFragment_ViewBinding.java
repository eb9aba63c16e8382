/*
 * Binds a ProfileSettingsFragment's settings RecyclerView and fills two string-array fields from
 * resources: the section labels and the gender choices. unbind clears only the RecyclerView
 * reference and the target, so the arrays stay on the fragment. A second unbind throws.
 */
package com.valridor.ui.my_profile.profile_settings;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valridor.R;

public class ProfileSettingsFragment_ViewBinding<T extends ProfileSettingsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ProfileSettingsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mSettingsRV = Utils.findRequiredViewAsType(source, R.id.settings_rv, "field 'mSettingsRV'", RecyclerView.class);
        // The resources come from the root view, so the arrays follow that view's configuration,
        // such as its locale.
        Resources res = source.getResources();
        target.mSettingsSectionsLabels = res.getStringArray(R.array.settings_sections);
        target.mGenders = res.getStringArray(R.array.genders);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSettingsRV = null;

        this.target = null;
    }
}

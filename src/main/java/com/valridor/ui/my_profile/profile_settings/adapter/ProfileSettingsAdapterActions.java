/*
 * Callbacks the profile settings adapter raises on row taps: change rows pass current values and
 * flags, picker rows pass the EditText to fill, and the others carry no data.
 */
package com.valridor.ui.my_profile.profile_settings.adapter;

import android.widget.EditText;

import java.util.List;

public interface ProfileSettingsAdapterActions {

    void onChangeMobileClicked(String mobile, String countryCode, boolean isPrimary);

    void onChangeEmailClicked(String email, boolean isPrimary);

    void onChangePasswordClicked(boolean isPasswordSet);

    void onSpinnerClicked(EditText editText, List<String> items);

    void onCalendarClicked(EditText editText);

    void onAdvancedPrivacyClicked();

    void onBlockListClicked();

    void onDeactivateAccountClicked();

    void onHelpClicked();
}

/*
 * Shows the profile settings as one RecyclerView driven by ProfileSettingsPresenter. The presenter
 * fills this view through setGeneralInfo and setAccountSettings. initAdapterData then builds
 * ProfileSettingsAdapter from those objects, the section labels and the genders, and taps in the
 * adapter come back through the ProfileSettingsAdapterActions methods. getGeneralInfo returns the
 * same instance the adapter was given, while mLoadedGeneralInfo stays as loaded for
 * getGeneralInfoChanged. Account and block list screens go on the host activity's back stack;
 * advanced privacy and help start separate activities.
 */
package com.valridor.ui.my_profile.profile_settings;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valridor.R;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.model.settings.AccountSettings;
import com.valridor.model.settings.GeneralProfileInfo;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.my_profile.advanced_privacy.AdvancedPrivacyActivity;
import com.valridor.ui.my_profile.block_list.BlockListFragment;
import com.valridor.ui.my_profile.profile_settings.account_settings.deactivate_account.DeactivateAccountFragment;
import com.valridor.ui.my_profile.profile_settings.account_settings.email.ChangeEmailFragment;
import com.valridor.ui.my_profile.profile_settings.account_settings.mobile.ChangeMobileFragment;
import com.valridor.ui.my_profile.profile_settings.account_settings.password.ChangePasswordFragment;
import com.valridor.ui.my_profile.profile_settings.adapter.ProfileSettingsAdapter;
import com.valridor.ui.my_profile.profile_settings.adapter.ProfileSettingsAdapterActions;
import com.valridor.ui.my_vine.contact_us.ContactUsActivity;

import java.util.Calendar;
import java.util.List;

/**
 * The profile settings list: general information edited in place and saved with the bottom
 * button, and rows that open the account, privacy and support screens.
 */
public class ProfileSettingsFragment extends Fragment implements ProfileSettingsContract.View, ProfileSettingsAdapterActions {

    /**
     * Tag under which the host activity adds this fragment: the class's simple name.
     */
    public static final String TAG_FRAGMENT_PROFILE_SETTINGS = ProfileSettingsFragment.class.getSimpleName();

    @BindView(R.id.settings_rv)
    RecyclerView mSettingsRV;
    @BindArray(R.array.settings_sections)
    String[] mSettingsSectionsLabels;
    @BindArray(R.array.genders)
    String[] mGenders;

    /**
     * Kept across view recreation and created only once per fragment instance.
     */
    private ProfileSettingsPresenter mPresenter;
    private ProfileSettingsAdapter mAdapter;

    /**
     * The values being edited, and a copy of the loaded ones they are compared with.
     */
    private GeneralProfileInfo mGeneralInfo;
    /**
     * Built from the same arguments as mGeneralInfo but as a separate object, so edits through
     * mGeneralInfo leave it as loaded.
     */
    private GeneralProfileInfo mLoadedGeneralInfo;
    private AccountSettings mAccountSettings;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_settings, container, false);
        ButterKnife.bind(this, view);
        mSettingsRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((ProfileSettingsActivity) getActivity()).setUpView(getString(R.string.title_profile_settings),
                getString(R.string.settings_bottom_button_label));

        // The view is created again when the user comes back from a sub-screen, which may have
        // changed the e-mail or mobile; the profile is loaded again as the server now has it.
        if (mPresenter == null) {
            mPresenter = new ProfileSettingsPresenter(this, getActivity());
        }
        mPresenter.loadUserProfile();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's subscription lasts only from onResume to onPause, so it is active only
        // while this screen is resumed.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause, the reverse of the order in onResume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void setGeneralInfo(String firstName, String lastName, String bio, String location, String webSite, String birthdayDate, String gender) {
        // Both objects are replaced on each load, which resets what getGeneralInfoChanged compares
        // against.
        mGeneralInfo = new GeneralProfileInfo(firstName, lastName, bio, location, webSite, birthdayDate, gender);
        mLoadedGeneralInfo = new GeneralProfileInfo(firstName, lastName, bio, location, webSite, birthdayDate, gender);
    }

    @Override
    public void setAccountSettings(String username, boolean isPrivate, String language, String timezone, boolean notifyNewFollowers, boolean notifyLikes) {
        // Replaced on each load, like the general info.
        mAccountSettings = new AccountSettings(username, isPrivate, language, timezone, notifyNewFollowers, notifyLikes);
    }

    @Override
    public void initAdapterData() {
        // Skips when the list view is not bound.
        if (mSettingsRV == null) {
            return;
        }
        // Uses mGeneralInfo and mAccountSettings as they are now, so setGeneralInfo and
        // setAccountSettings must have run first or the adapter receives null for them.
        mAdapter = new ProfileSettingsAdapter(getActivity(), mSettingsSectionsLabels, mGenders, mGeneralInfo,
                mAccountSettings, mPresenter.getUserProfile(), this);
        // A new adapter is set on every call, so a reload rebuilds all rows.
        mSettingsRV.setAdapter(mAdapter);
    }

    @Override
    public void notifyDataChanged() {
        // A no-op until initAdapterData has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public GeneralProfileInfo getGeneralInfo() {
        // Returns the instance the adapter was built with, not a copy.
        return mGeneralInfo;
    }

    /**
     * True when any general field differs from the loaded value; an empty field and a missing
     * value count as the same.
     */
    @Override
    public boolean getGeneralInfoChanged() {
        // Before any profile is loaded nothing counts as changed; once mGeneralInfo is set,
        // mLoadedGeneralInfo is set too.
        if (mGeneralInfo == null) {
            return false;
        }
        // For example, a loaded bio of null against an edited bio of "" counts as unchanged, while
        // a location typed where none was loaded counts as a change.
        return !same(mGeneralInfo.getFirstName(), mLoadedGeneralInfo.getFirstName())
                || !same(mGeneralInfo.getLastName(), mLoadedGeneralInfo.getLastName())
                || !same(mGeneralInfo.getBio(), mLoadedGeneralInfo.getBio())
                || !same(mGeneralInfo.getLocation(), mLoadedGeneralInfo.getLocation())
                || !same(mGeneralInfo.getWebSite(), mLoadedGeneralInfo.getWebSite())
                || !same(mGeneralInfo.getBirthdayDate(), mLoadedGeneralInfo.getBirthdayDate())
                || !same(mGeneralInfo.getGender(), mLoadedGeneralInfo.getGender());
    }

    private static boolean same(String first, String second) {
        return TextUtils.equals(first == null ? "" : first, second == null ? "" : second);
    }

    @Override
    public AccountSettings getAccountSettings() {
        return mAccountSettings;
    }

    @Override
    public void showMessage(int messageId, boolean isError) {
        // A message that arrives after the fragment was detached is dropped; the host must be a
        // BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(messageId), isError);
        }
    }

    @Override
    public void showTextMessage(String message, boolean isError) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, isError);
        }
    }

    @Override
    public void onChangeMobileClicked(String mobile, String countryCode, boolean isPrimary) {
        // ChangeMobileFragment takes the code first, and its flag is whether to ask for the
        // password, which the adapter passes as isPrimary.
        openScreen(ChangeMobileFragment.newInstance(countryCode, mobile, isPrimary), ChangeMobileFragment.TAG_FRAGMENT_CHANGE_MOBILE);
    }

    @Override
    public void onChangeEmailClicked(String email, boolean isPrimary) {
        openScreen(ChangeEmailFragment.newInstance(email, isPrimary), ChangeEmailFragment.TAG_FRAGMENT_CHANGE_EMAIL);
    }

    @Override
    public void onChangePasswordClicked(boolean isPasswordSet) {
        openScreen(ChangePasswordFragment.newInstance(isPasswordSet), ChangePasswordFragment.TAG_FRAGMENT_CHANGE_PASSWORD);
    }

    @Override
    public void onSpinnerClicked(final EditText editText, final List<String> items) {
        // Hides the keyboard before the list opens over the field.
        KeyboardHelper.hideKeyboard(editText, getActivity());
        final ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
        // Items are shown in list order with the dropdown_item layout, so a tapped position
        // indexes into the same list.
        popupWindow.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.dropdown_item, items));
        popupWindow.setAnchorView(editText);
        // Modal, so a touch outside the list dismisses it instead of reaching the screen.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 is ignored and leaves the list open.
                if (position != -1) {
                    editText.setText(items.get(position));
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.show();
    }

    /**
     * The picked date is written in the API format (yyyy-MM-dd), the one the profile is saved in.
     */
    @Override
    public void onCalendarClicked(final EditText editText) {
        KeyboardHelper.hideKeyboard(editText, getActivity());
        DateFormatHelper.showDoBCalendar(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // DatePickerDialog and Calendar both count months from 0, so month goes in
                // unchanged; for example, March arrives as 2.
                calendar.set(year, month, dayOfMonth);
                editText.setText(DateFormatHelper.getDateWithFormat(DateFormatHelper.API_PROFILE_DATE_FORMAT, calendar.getTime()));
            }
        });
    }

    @Override
    public void onAdvancedPrivacyClicked() {
        // Advanced privacy is its own activity, so it is not on this activity's fragment back
        // stack.
        startActivity(new Intent(getActivity(), AdvancedPrivacyActivity.class));
    }

    @Override
    public void onBlockListClicked() {
        openScreen(new BlockListFragment(), BlockListFragment.TAG_FRAGMENT_BLOCK_LIST);
    }

    @Override
    public void onDeactivateAccountClicked() {
        openScreen(new DeactivateAccountFragment(), DeactivateAccountFragment.TAG_FRAGMENT_DEACTIVATE_ACCOUNT);
    }

    /**
     * Help goes to the contact form.
     */
    @Override
    public void onHelpClicked() {
        startActivity(new Intent(getActivity(), ContactUsActivity.class));
    }

    /**
     * Requires the host to be ProfileSettingsActivity; the cast throws otherwise.
     */
    private void openScreen(Fragment fragment, String tag) {
        ((ProfileSettingsActivity) getActivity()).openFragment(fragment, tag);
    }
}

/*
 * Builds a fixed list of rows once, in the constructor, each row holding a view type, a key and a
 * label; a row's place in that list is its adapter position. Three holder types show the rows:
 * headers, editable fields and tappable options. Field holders read and write the profile info
 * through getFieldValue and setFieldValue by key, while option holders show values taken from
 * AccountSettings and UserProfile and pass taps to ProfileSettingsAdapterActions through
 * onOptionClicked. No method here adds or removes a row after construction.
 */
package com.valridor.ui.my_profile.profile_settings.adapter;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.model.UserProfile;
import com.valridor.model.settings.AccountSettings;
import com.valridor.model.settings.GeneralProfileInfo;
import com.valridor.ui.signing.CustomTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The profile settings list in four sections (their titles come from R.array.settings_sections):
 * the editable general information, the account (username, e-mail, mobile, password), privacy
 * (advanced privacy, block list) and support (help, deactivation). Edited text is written straight
 * into the GeneralProfileInfo passed in, which the screen hands to the presenter for saving.
 */
public class ProfileSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType; onCreateViewHolder and onBindViewHolder treat any value other
     * than header or field as an option.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FIELD = 1;
    private static final int TYPE_OPTION = 2;

    /**
     * Row keys. Keys 0 to 6 belong to field rows and 7 to 14 to option rows; header rows use -1
     * and never reach the key switches.
     */
    private static final int FIRST_NAME = 0;
    private static final int LAST_NAME = 1;
    private static final int BIO = 2;
    private static final int LOCATION = 3;
    private static final int WEBSITE = 4;
    private static final int BIRTHDAY = 5;
    private static final int GENDER = 6;
    private static final int USERNAME = 7;
    private static final int EMAIL = 8;
    private static final int MOBILE = 9;
    private static final int PASSWORD = 10;
    private static final int ADVANCED_PRIVACY = 11;
    private static final int BLOCK_LIST = 12;
    private static final int HELP = 13;
    private static final int DEACTIVATE = 14;

    private Context mContext;
    private GeneralProfileInfo mGeneralInfo;
    private AccountSettings mAccountSettings;
    private UserProfile mUserProfile;
    /**
     * The choices handed to the gender picker when the gender field is tapped.
     */
    private String[] mGenders;
    private ProfileSettingsAdapterActions mActions;
    /**
     * Rows in display order; the index is the adapter position.
     */
    private List<Row> mRows = new ArrayList<>();

    public ProfileSettingsAdapter(Context context, String[] sectionLabels, String[] genders, GeneralProfileInfo generalInfo,
                                  AccountSettings accountSettings, UserProfile userProfile, ProfileSettingsAdapterActions actions) {
        mContext = context;
        mGenders = genders;
        mGeneralInfo = generalInfo;
        mAccountSettings = accountSettings;
        mUserProfile = userProfile;
        mActions = actions;

        // sectionLabels needs at least four entries, since indexes 0 to 3 are read. Positions come
        // out as: 0 header, 1 to 7 first name through gender, 8 header, 9 to 12 username through
        // password, 13 header, 14 and 15 privacy and block list, 16 header, 17 help, 18
        // deactivate.
        mRows.add(new Row(TYPE_HEADER, -1, sectionLabels[0]));
        mRows.add(new Row(TYPE_FIELD, FIRST_NAME, context.getString(R.string.settings_first_name)));
        mRows.add(new Row(TYPE_FIELD, LAST_NAME, context.getString(R.string.settings_last_name)));
        mRows.add(new Row(TYPE_FIELD, BIO, context.getString(R.string.settings_bio)));
        mRows.add(new Row(TYPE_FIELD, LOCATION, context.getString(R.string.settings_location)));
        mRows.add(new Row(TYPE_FIELD, WEBSITE, context.getString(R.string.settings_website)));
        mRows.add(new Row(TYPE_FIELD, BIRTHDAY, context.getString(R.string.settings_birthday)));
        mRows.add(new Row(TYPE_FIELD, GENDER, context.getString(R.string.settings_gender)));
        mRows.add(new Row(TYPE_HEADER, -1, sectionLabels[1]));
        mRows.add(new Row(TYPE_OPTION, USERNAME, context.getString(R.string.settings_username)));
        mRows.add(new Row(TYPE_OPTION, EMAIL, context.getString(R.string.settings_email)));
        mRows.add(new Row(TYPE_OPTION, MOBILE, context.getString(R.string.settings_mobile)));
        mRows.add(new Row(TYPE_OPTION, PASSWORD, context.getString(R.string.settings_password)));
        mRows.add(new Row(TYPE_HEADER, -1, sectionLabels[2]));
        mRows.add(new Row(TYPE_OPTION, ADVANCED_PRIVACY, context.getString(R.string.title_advanced_privacy)));
        mRows.add(new Row(TYPE_OPTION, BLOCK_LIST, context.getString(R.string.title_block_list)));
        mRows.add(new Row(TYPE_HEADER, -1, sectionLabels[3]));
        mRows.add(new Row(TYPE_OPTION, HELP, context.getString(R.string.settings_help)));
        mRows.add(new Row(TYPE_OPTION, DEACTIVATE, context.getString(R.string.title_deactivate_account)));
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes mRows directly, so position 12, for example, is the password option
        // row.
        return mRows.get(position).mViewType;
    }

    @Override
    public int getItemCount() {
        // Nineteen rows, as added in the constructor.
        return mRows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.list_item_settings_header, parent, false));
            case TYPE_FIELD:
                return new FieldViewHolder(inflater.inflate(R.layout.list_item_settings_field, parent, false));
            // Every type other than header or field gets an option holder, matching the casts in
            // onBindViewHolder.
            default:
                return new OptionViewHolder(inflater.inflate(R.layout.list_item_settings_option, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below holds because onCreateViewHolder made the holder for this same view
        // type.
        Row row = mRows.get(position);
        switch (row.mViewType) {
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).mTitleTV.setText(row.mLabel);
                break;
            case TYPE_FIELD:
                ((FieldViewHolder) holder).bind(row);
                break;
            default:
                ((OptionViewHolder) holder).bind(row);
                break;
        }
    }

    /**
     * Any key not listed falls to gender, so only field keys (0 to 6) give a meaningful value.
     */
    private String getFieldValue(int key) {
        switch (key) {
            case FIRST_NAME:
                return mGeneralInfo.getFirstName();
            case LAST_NAME:
                return mGeneralInfo.getLastName();
            case BIO:
                return mGeneralInfo.getBio();
            case LOCATION:
                return mGeneralInfo.getLocation();
            case WEBSITE:
                return mGeneralInfo.getWebSite();
            case BIRTHDAY:
                return mGeneralInfo.getBirthdayDate();
            default:
                return mGeneralInfo.getGender();
        }
    }

    /**
     * Like getFieldValue, an unlisted key writes the gender, so only the field holder's watcher
     * should call this.
     */
    private void setFieldValue(int key, String value) {
        switch (key) {
            case FIRST_NAME:
                mGeneralInfo.setFirstName(value);
                break;
            case LAST_NAME:
                mGeneralInfo.setLastName(value);
                break;
            case BIO:
                mGeneralInfo.setBio(value);
                break;
            case LOCATION:
                mGeneralInfo.setLocation(value);
                break;
            case WEBSITE:
                mGeneralInfo.setWebSite(value);
                break;
            case BIRTHDAY:
                mGeneralInfo.setBirthdayDate(value);
                break;
            default:
                mGeneralInfo.setGender(value);
                break;
        }
    }

    /**
     * The value shown on the right of an account row; the e-mail and mobile rows show "-" when the
     * account has none.
     */
    private String getOptionValue(int key) {
        switch (key) {
            case USERNAME:
                // The username is filled into the uniquename_prefix format string.
                return mContext.getString(R.string.uniquename_prefix, mAccountSettings.getUsername());
            case EMAIL:
                return orDash(mUserProfile.getEmail());
            case MOBILE:
                // A missing or empty mobile gives "-". Otherwise the code comes first: with a null
                // code and mobile "5551234" the result is "- 5551234".
                return mUserProfile.getMobile() == null || mUserProfile.getMobile().isEmpty() ? "-"
                        : orDash(mUserProfile.getCode()) + " " + mUserProfile.getMobile();
            case PASSWORD:
                // The value depends only on hasPassword, not on the password itself.
                return mContext.getString(mUserProfile.hasPassword() ? R.string.settings_password_set : R.string.settings_password_not_set);
            default:
                // The privacy, block list, help and deactivate rows show an empty value.
                return "";
        }
    }

    private static String orDash(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    /**
     * The e-mail, mobile and password rows pass whether the account has its own password (it
     * signed up with one rather than only through Facebook): a change of e-mail or mobile is then
     * confirmed with that password, and a password change asks for the current one.
     */
    private void onOptionClicked(int key) {
        // Read at tap time, so the current state of the profile object is used.
        boolean hasPassword = mUserProfile.hasPassword();
        switch (key) {
            case EMAIL:
                // The e-mail passed is the raw value and may be null, unlike the "-" shown in the
                // row.
                mActions.onChangeEmailClicked(mUserProfile.getEmail(), hasPassword);
                break;
            case MOBILE:
                mActions.onChangeMobileClicked(mUserProfile.getMobile(), mUserProfile.getCode(), hasPassword);
                break;
            case PASSWORD:
                mActions.onChangePasswordClicked(hasPassword);
                break;
            case ADVANCED_PRIVACY:
                mActions.onAdvancedPrivacyClicked();
                break;
            case BLOCK_LIST:
                mActions.onBlockListClicked();
                break;
            case HELP:
                mActions.onHelpClicked();
                break;
            case DEACTIVATE:
                mActions.onDeactivateAccountClicked();
                // The username key has no case, so tapping that row does nothing.
                break;
        }
    }

    /**
     * One list entry; its fields are final, so a row never changes after construction.
     */
    private static class Row {
        final int mViewType;
        final int mKey;
        final String mLabel;

        Row(int viewType, int key, String label) {
            mViewType = viewType;
            mKey = key;
            mLabel = label;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTV;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // Only the title is bound; the header has no click handling.
            mTitleTV = itemView.findViewById(R.id.settings_header_tv);
        }
    }

    /**
     * An editable field. Birthday and gender are picked (calendar, list) instead of typed.
     */
    class FieldViewHolder extends RecyclerView.ViewHolder {

        /**
         * mRow is the row currently bound; it is null during bind so the watcher and click
         * listener ignore the changes made there.
         */
        TextInputLayout mFieldTI;
        EditText mFieldET;
        private Row mRow;

        FieldViewHolder(View itemView) {
            super(itemView);
            mFieldTI = itemView.findViewById(R.id.settings_field_ti);
            mFieldET = itemView.findViewById(R.id.settings_field_et);
            // The watcher writes into the row the holder is bound to at the time, so a recycled
            // holder never writes into the field it showed before.
            mFieldET.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mRow != null) {
                        setFieldValue(mRow.mKey, s.toString());
                    }
                }
            });
            mFieldET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap during bind, or on a holder not yet bound, is ignored.
                    if (mRow == null) {
                        return;
                    }
                    // The EditText itself is handed to the picker, so a value the picker puts into
                    // it goes through the watcher into the profile info.
                    if (mRow.mKey == BIRTHDAY) {
                        mActions.onCalendarClicked(mFieldET);
                    } else if (mRow.mKey == GENDER) {
                        mActions.onSpinnerClicked(mFieldET, Arrays.asList(mGenders));
                    }
                }
            });
        }

        void bind(Row row) {
            // Unbound while the text is set, so showing a value does not write it back.
            mRow = null;
            mFieldTI.setHint(row.mLabel);
            // Birthday and gender are the picked rows; the other field keys are typed.
            boolean picked = row.mKey == BIRTHDAY || row.mKey == GENDER;
            // The input type is set first, because setting it resets focusable and clickable.
            mFieldET.setInputType(picked ? InputType.TYPE_NULL
                    : row.mKey == BIO ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    : row.mKey == WEBSITE ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // A picked field takes no focus, so no keyboard opens, and it is made clickable so the
            // tap reaches the picker listener.
            mFieldET.setFocusable(!picked);
            mFieldET.setFocusableInTouchMode(!picked);
            mFieldET.setClickable(picked);
            String value = getFieldValue(row.mKey);
            // A null value shows as empty text, and since mRow is still null the empty text is not
            // written back into the profile info.
            mFieldET.setText(value == null ? "" : value);
            // Set last, after the text, so only the user's later edits are stored.
            mRow = row;
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        TextView mLabelTV;
        TextView mValueTV;
        private Row mRow;

        OptionViewHolder(View itemView) {
            super(itemView);
            mLabelTV = itemView.findViewById(R.id.settings_option_label_tv);
            mValueTV = itemView.findViewById(R.id.settings_option_value_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRow != null) {
                        onOptionClicked(mRow.mKey);
                    }
                }
            });
        }

        void bind(Row row) {
            // Set before the views, so a tap on the item always acts on the row now shown.
            mRow = row;
            mLabelTV.setText(row.mLabel);
            // Only the deactivate row takes the buttonDelete colour; every other label is reset to
            // the normal text colour, so a recycled holder does not keep it.
            mLabelTV.setTextColor(ContextCompat.getColor(mContext,
                    row.mKey == DEACTIVATE ? R.color.buttonDelete : R.color.colorText));
            mValueTV.setText(getOptionValue(row.mKey));
        }
    }
}

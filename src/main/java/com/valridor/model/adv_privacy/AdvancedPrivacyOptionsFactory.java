package com.valridor.model.adv_privacy;

import android.content.Context;

import com.valridor.R;

import java.util.ArrayList;

/**
 * Builds the rows of the advanced privacy settings from the values the privacy API returns.
 */
public class AdvancedPrivacyOptionsFactory {

    private Context mContext;

    public AdvancedPrivacyOptionsFactory(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the three rows in the order follow, find, see posts; the presenter reads the
     * selections back by that order when saving.
     */
    public ArrayList<AdvancedPrivacyTrichoiceModel> generateTrichoiceModels(int canFollow, int canFind, int canSeePosts) {
        ArrayList<AdvancedPrivacyTrichoiceModel> trichoices = new ArrayList<>();
        trichoices.add(createModel(R.string.who_can_follow_adv_sett, canFollow));
        trichoices.add(createModel(R.string.who_can_find_adv_sett, canFind));
        trichoices.add(createModel(R.string.who_can_see_posts_adv_sett, canSeePosts));
        return trichoices;
    }

    private AdvancedPrivacyTrichoiceModel createModel(int titleId, int value) {
        String[] optionLabels = new String[]{
                mContext.getString(R.string.adv_sett_option_everyone),
                mContext.getString(R.string.adv_sett_option_people_i_follow),
                mContext.getString(R.string.adv_sett_option_nobody)};
        return new AdvancedPrivacyTrichoiceModel(mContext.getString(titleId), optionLabels,
                AdvancedPrivacyTrichoiceModel.Choice.fromValue(value));
    }
}

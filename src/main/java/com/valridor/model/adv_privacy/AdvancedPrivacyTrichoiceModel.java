package com.valridor.model.adv_privacy;

import java.io.Serializable;

/**
 * One row of the advanced privacy settings: a question (e.g. "Who can follow me") with three
 * possible answers, one of them selected. Serializable, because the rows are kept in the saved
 * state.
 */
public class AdvancedPrivacyTrichoiceModel implements Serializable {

    private String mTitle;
    /**
     * The labels of the three answers, in the order of {@link Choice}.
     */
    private String[] mOptionLabels;
    private Choice mSelection;

    public AdvancedPrivacyTrichoiceModel(String title, String[] optionLabels, Choice selection) {
        this.mTitle = title;
        this.mOptionLabels = optionLabels;
        this.mSelection = selection;
    }

    public String getTitle() {
        return mTitle;
    }

    public String[] getOptionLabels() {
        return mOptionLabels;
    }

    public Choice getSelection() {
        return mSelection;
    }

    public void setSelection(Choice selection) {
        this.mSelection = selection;
    }

    /**
     * The three answers, each with the int the privacy API uses for it.
     */
    public enum Choice {
        EVERYONE(0),
        PEOPLE_I_FOLLOW(1),
        NOBODY(2);

        private final int mValue;

        Choice(int value) {
            this.mValue = value;
        }

        public int value() {
            return mValue;
        }

        /**
         * Returns the answer for an API int; a value the app does not know reads as EVERYONE,
         * the value a new account starts with.
         */
        public static Choice fromValue(int value) {
            for (Choice choice : values()) {
                if (choice.mValue == value) {
                    return choice;
                }
            }
            return EVERYONE;
        }
    }
}

package com.valridor.ui.my_profile.advanced_privacy;

/**
 * Callbacks the privacy option rows use to reach the screen that hosts them.
 */
public interface AdvancedPrivacyActions {

    /**
     * Method used to check if the text clicked is the 'who can follow' option.
     * If it is, a separate warning about it is shown.
     *
     * @param text the text clicked
     */
    void checkTitleAndShowAlert(String text);

}

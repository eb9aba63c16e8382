package com.valridor.ui.validation;

import android.content.Context;

/**
 * Validate Input Presenter Interface
 */
public interface ValidateInputPresenterInterface {

    /**
     * Use this method to validate the input
     *
     * @param text      input string
     * @param inputType input type
     * @param context   context
     */
    boolean validateInput(String text, InputTypeSV inputType, Context context);
}

package com.valridor.ui.validation;

/**
 * Validate Input Activity View
 */
public interface ValidateInputView {

    /**
     * Use this method to show Input errors
     *
     * @param error    error text
     * @param inputType input type
     */
    void showInputError(String error, InputTypeSV inputType);

    /**
     * Use this method to hide Invalid Input Text Layout
     *
     * @param inputType input type
     */
    void hideInputError(InputTypeSV inputType);
}

package com.valridor.ui.validation;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;

import com.valridor.R;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.signing.CustomTextWatcher;

/**
 * A fragment with input fields that are checked as the user types. Subclasses map each input type
 * to its TextInputLayout; this class shows and clears the errors on those layouts and validates
 * the text by the limits and pattern of its InputTypeSV.
 */
public abstract class ValidateInputFragment extends Fragment implements ValidateInputView {

    private final ValidationHelper mValidator = new ValidationHelper();

    /**
     * The layout of the field for the input type, or null when the screen has no such field.
     */
    protected abstract TextInputLayout getTextInputLayout(InputTypeSV inputType);

    /**
     * Validates the password field of the given type (PASSWORD, CURRENT_PASSWORD...) as it
     * changes.
     */
    protected void setPasswordTextChangedListener(InputTypeSV inputType) {
        setTextChangedListener(inputType);
    }

    /**
     * Validates the PHONE_NUMBER field as it changes.
     */
    protected void setPhoneNumberTextChangedListener() {
        setTextChangedListener(InputTypeSV.PHONE_NUMBER);
    }

    private void setTextChangedListener(final InputTypeSV inputType) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout == null || textInputLayout.getEditText() == null) {
            return;
        }
        textInputLayout.getEditText().addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput(s.toString(), inputType, getContext());
            }
        });
    }

    /**
     * Checks the text by its type (minimum length, then maximum length, then characters), shows the
     * first failing check's message on the field, or clears the field's error. Empty text only
     * clears the error; callers check for empty fields on submit.
     *
     * @return true when the text is valid or empty
     */
    protected boolean validateInput(String text, InputTypeSV inputType, Context context) {
        if (context == null) {
            return false;
        }
        String error = null;
        if (text.isEmpty()) {
            // No error for an empty field.
        } else if (!mValidator.validateMinLength(text, inputType)) {
            error = String.format(context.getString(R.string.error_min_characters_count), inputType.minLength());
        } else if (!mValidator.validateMaxLength(text, inputType)) {
            error = String.format(context.getString(R.string.error_max_characters_count), inputType.maxLength());
        } else if (!mValidator.validateCharacters(text, inputType)) {
            error = context.getString(mValidator.getError(inputType));
        }
        if (error != null) {
            showInputError(error, inputType);
            return false;
        }
        hideInputError(inputType);
        return true;
    }

    /**
     * Shows the error under the type's field and marks the field as in error. Ignored when the
     * screen has no such field.
     */
    @Override
    public void showInputError(String error, InputTypeSV inputType) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout != null) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(error);
        }
    }

    /**
     * Clears the error of the type's field. Ignored when the screen has no such field.
     */
    @Override
    public void hideInputError(InputTypeSV inputType) {
        TextInputLayout textInputLayout = getTextInputLayout(inputType);
        if (textInputLayout != null) {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
        }
    }
}

package com.valridor.helpers;

import android.support.annotation.StringRes;
import android.widget.EditText;

import com.valridor.ui.validation.InputTypeSV;

/**
 * <h1>ValidationHelper</h1>
 * <p>
 * Checks user input against the limits and patterns of its InputTypeSV, and counts text lines.
 */
public class ValidationHelper {

    /**
     * True when the text has more than max line breaks, e.g. "a\nb\nc" with max 1.
     */
    public static boolean isTooManyEnters(String text, int max) {
        return countLineBreaks(text) > max;
    }

    /**
     * The number of lines the text spans: line breaks plus one, so "" gives 1 and "a\nb" gives 2.
     */
    public static int getNumberOfTextLines(String text) {
        return countLineBreaks(text) + 1;
    }

    private static int countLineBreaks(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * True when the text is at least inputType.minLength() characters long.
     */
    public boolean validateMinLength(String text, InputTypeSV inputType) {
        return text != null && text.length() >= inputType.minLength();
    }

    /**
     * True when the text is at most inputType.maxLength() characters long.
     */
    public boolean validateMaxLength(String text, InputTypeSV inputType) {
        return text != null && text.length() <= inputType.maxLength();
    }

    /**
     * True when the whole text matches the pattern of its type.
     */
    public boolean validateCharacters(String text, InputTypeSV inputType) {
        return text != null && inputType.pattern().matcher(text).matches();
    }

    /**
     * True when the text is a web address by the pattern of its type (URI: a web URL such as
     * "example.com/page" or "https://example.com").
     */
    public boolean validateURL(String text, InputTypeSV inputType) {
        return validateCharacters(text, inputType);
    }

    /**
     * The message for text whose characters do not match its type.
     */
    @StringRes
    public int getError(InputTypeSV inputType) {
        return inputType.errorResId();
    }

    /**
     * True when at least one of the fields is empty.
     */
    public boolean checkNull(EditText... fields) {
        for (EditText field : fields) {
            if (field.getText() == null || field.getText().toString().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}

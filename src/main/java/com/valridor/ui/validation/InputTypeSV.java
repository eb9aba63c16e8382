package com.valridor.ui.validation;

import android.support.annotation.StringRes;
import android.util.Patterns;

import com.valridor.R;

import java.util.regex.Pattern;

/**
 * The kinds of user input the app validates. Each type carries its length limits, the pattern its
 * characters must match and the message shown when they do not (see ValidationHelper).
 */
public enum InputTypeSV {

    EMAIL(5, 254, Patterns.EMAIL_ADDRESS, R.string.error_invalid_email),
    /**
     * The number without its country code, e.g. "7123456789"; a leading "+" is allowed.
     */
    PHONE_NUMBER(6, 15, Pattern.compile("\\+?[0-9]+"), R.string.error_invalid_phone_number),
    FIRST_NAME(2, 15, Pattern.compile("[\\p{L} '\\-]+"), R.string.error_invalid_fields),
    SURNAME(2, 15, Pattern.compile("[\\p{L} '\\-]+"), R.string.error_invalid_fields),
    /**
     * The unique name without its leading "@".
     */
    UNIQUE_NAME(4, 15, Pattern.compile("[A-Za-z0-9_.]+"), R.string.error_unique_name_symbols),
    PASSWORD(8, 50, Pattern.compile("\\S+"), R.string.error_characters_password),
    CONFIRM_PASSWORD(8, 50, Pattern.compile("\\S+"), R.string.error_characters_password),
    CURRENT_PASSWORD(8, 50, Pattern.compile("\\S+"), R.string.error_characters_password),
    URI(1, 100, Patterns.WEB_URL, R.string.invalid_url),
    TAG_NAME(1, 50, Pattern.compile("[\\p{L}\\p{N}_\\- ]+"), R.string.error_invalid_fields);

    private final int mMinLength;
    private final int mMaxLength;
    private final Pattern mPattern;
    @StringRes
    private final int mErrorResId;

    InputTypeSV(int minLength, int maxLength, Pattern pattern, @StringRes int errorResId) {
        mMinLength = minLength;
        mMaxLength = maxLength;
        mPattern = pattern;
        mErrorResId = errorResId;
    }

    public int minLength() {
        return mMinLength;
    }

    public int maxLength() {
        return mMaxLength;
    }

    /**
     * The whole text must match this pattern.
     */
    public Pattern pattern() {
        return mPattern;
    }

    /**
     * The message shown when the characters do not match the pattern.
     */
    @StringRes
    public int errorResId() {
        return mErrorResId;
    }
}

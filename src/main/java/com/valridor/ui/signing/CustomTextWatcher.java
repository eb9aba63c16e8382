package com.valridor.ui.signing;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.valridor.R;

/**
 * A TextWatcher whose callbacks do nothing, so a subclass overrides only the ones it needs (and may
 * call super). It also styles unique names.
 */
public class CustomTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The text with its leading "@" (as in "@name") in the accent colour; text without one is
     * returned unstyled.
     */
    public Spannable getSpannable(String text, Context context) {
        Spannable spannable = new SpannableString(text);
        if (text.startsWith("@") && context != null) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}

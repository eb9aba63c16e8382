package com.valridor.ui.common.non_scrollable;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose content never scrolls inside it. A LinkMovementMethod (for clickable links)
 * makes a TextView scroll its text when it is clamped with setMaxLines; this one keeps showing the
 * first lines, so a "see more" can expand it instead.
 */
public class NonScrollableTextView extends AppCompatTextView {

    public NonScrollableTextView(Context context) {
        super(context);
    }

    public NonScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignored: the content stays at its origin.
     */
    @Override
    public void scrollTo(int x, int y) {
    }
}

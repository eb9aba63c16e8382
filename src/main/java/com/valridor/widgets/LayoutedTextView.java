package com.valridor.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that reports each layout pass, when its line count is known, to an
 * OnLayoutListener.
 */
public class LayoutedTextView extends AppCompatTextView {

    private OnLayoutListener mOnLayoutListener;

    public LayoutedTextView(Context context) {
        super(context);
    }

    public LayoutedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null removes the listener.
     */
    public void setOnLayoutListener(@Nullable OnLayoutListener onLayoutListener) {
        mOnLayoutListener = onLayoutListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read into a local first: the listener may remove itself while it runs.
        OnLayoutListener listener = mOnLayoutListener;
        if (listener != null) {
            listener.onLayouted(this);
        }
    }

    public interface OnLayoutListener {

        /**
         * Called after each layout pass of the view.
         */
        void onLayouted(TextView view);
    }
}

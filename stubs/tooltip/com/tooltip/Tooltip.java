// Stand-in for the Tooltip library's com.tooltip.Tooltip (not served): a popup (PopupWindow)
// showing a text next to its anchor view, on the side its gravity names. Built with
// Tooltip.Builder.
package com.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private final View mAnchor;
    private final int mGravity;
    private final PopupWindow mPopup;
    private final TextView mTextView;

    private Tooltip(Builder builder) {
        mAnchor = builder.mAnchor;
        mGravity = builder.mGravity;
        Context context = mAnchor.getContext();

        // Only a rounded rectangle is drawn here, with no arrow, unlike the Tooltip library, which
        // by default also draws an arrow pointing at the anchor.
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.mBackgroundColor);
        background.setCornerRadius(builder.mCornerRadius);
        mTextView = new TextView(context);
        mTextView.setText(builder.mText);
        mTextView.setTextColor(builder.mTextColor);
        mTextView.setBackground(background);
        mTextView.setPadding(builder.mPadding, builder.mPadding, builder.mPadding, builder.mPadding);

        mPopup = new PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Cancelable: a touch outside the popup dismisses it (this needs a background drawable).
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(builder.mCancelable);
        if (builder.mDismissOnClick) {
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Shows the popup beside the anchor; does nothing while it is already showing.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        int maxWidth = mAnchor.getRootView().getWidth() > 0 ? mAnchor.getRootView().getWidth()
                : mAnchor.getResources().getDisplayMetrics().widthPixels;
        mTextView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mTextView.getMeasuredWidth();
        int height = mTextView.getMeasuredHeight();
        int[] location = new int[2];
        mAnchor.getLocationOnScreen(location);
        int x;
        int y;
        switch (Gravity.getAbsoluteGravity(mGravity, mAnchor.getLayoutDirection()) & Gravity.FILL) {
            case Gravity.TOP:
                x = location[0] + (mAnchor.getWidth() - width) / 2;
                y = location[1] - height;
                break;
            case Gravity.LEFT:
                x = location[0] - width;
                y = location[1] + (mAnchor.getHeight() - height) / 2;
                break;
            case Gravity.RIGHT:
                x = location[0] + mAnchor.getWidth();
                y = location[1] + (mAnchor.getHeight() - height) / 2;
                break;
            default:
                x = location[0] + (mAnchor.getWidth() - width) / 2;
                y = location[1] + mAnchor.getHeight();
                break;
        }
        mPopup.showAtLocation(mAnchor.getRootView(), Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public static final class Builder {

        private final View mAnchor;
        private CharSequence mText = "";
        private int mGravity = Gravity.BOTTOM;
        private boolean mCancelable;
        private boolean mDismissOnClick;
        private int mBackgroundColor = Color.DKGRAY;
        private int mTextColor = Color.WHITE;
        private float mCornerRadius;
        private int mPadding;

        public Builder(View anchor) {
            mAnchor = anchor;
            mCornerRadius = dp(4);
            mPadding = (int) dp(8);
        }

        public Builder setText(CharSequence text) {
            mText = text;
            return this;
        }

        public Builder setText(@StringRes int resId) {
            mText = mAnchor.getContext().getText(resId);
            return this;
        }

        /**
         * @param gravity Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT: the side of the anchor
         */
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        /**
         * @param cancelable whether a touch outside the tooltip dismisses it
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            mDismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            mTextColor = color;
            return this;
        }

        /**
         * @param radius in pixels
         */
        public Builder setCornerRadius(float radius) {
            mCornerRadius = radius;
            return this;
        }

        /**
         * @param padding in pixels, on every side of the text
         */
        public Builder setPadding(int padding) {
            mPadding = padding;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }

        /**
         * Builds the tooltip and shows it.
         */
        public Tooltip show() {
            Tooltip tooltip = build();
            tooltip.show();
            return tooltip;
        }

        private float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mAnchor.getContext().getResources().getDisplayMetrics());
        }
    }
}

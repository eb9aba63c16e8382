package com.valridor.helpers;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.tooltip.Tooltip;

/**
 * <h1>TooltipHelper</h1>
 * <p>
 * Builds the help tooltips shown next to input fields and labels. The tooltips are built hidden;
 * callers show and dismiss them (usually on focus changes).
 */
public class TooltipHelper {

    private TooltipHelper() {

    }

    /**
     * A help box under (or beside, by gravity) a field. A touch outside or on the box closes it.
     */
    public static Tooltip createToolTipDialogBox(View anchor, @StringRes int textResId, int gravity, Context context) {
        return new Tooltip.Builder(anchor)
                .setText(context.getString(textResId))
                .setGravity(gravity)
                .setCancelable(true)
                .setDismissOnClick(true)
                .build();
    }

    /**
     * A help box for a field with a character counter. It stays open while the user types in the
     * field (a touch outside does not close it); a tap on the box or the caller closes it.
     */
    public static Tooltip createToolTipDialogBoxCounter(View anchor, @StringRes int textResId, int gravity, Context context) {
        return new Tooltip.Builder(anchor)
                .setText(context.getString(textResId))
                .setGravity(gravity)
                .setCancelable(false)
                .setDismissOnClick(true)
                .build();
    }

    /**
     * A help box anchored to a label. A touch outside or on the box closes it.
     */
    public static Tooltip createTooltipTV(TextView anchor, @StringRes int textResId, int gravity, Context context) {
        return new Tooltip.Builder(anchor)
                .setText(context.getString(textResId))
                .setGravity(gravity)
                .setCancelable(true)
                .setDismissOnClick(true)
                .build();
    }
}

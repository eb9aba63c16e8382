/*
 * A TextView that autofits its text and draws that text itself, one line at a time. Each line is
 * filled white and then stroked black to give it an outline. onDraw replaces the default text
 * drawing. It centres x in the clip bounds, works out the first baseline from the line count, and
 * then saveTextToCanvas moves down one line height for each line.
 */
package com.valridor.ui.common.photo_module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

public class PhotoModuleTextView extends AutofitTextView {
    private Rect mCurrentRect = new Rect();
    public static final int BORDER_SIZE = 35;

    public PhotoModuleTextView(Context context) {
        super(context);
    }

    public PhotoModuleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoModuleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(mCurrentRect);
        float x = mCurrentRect.width() / 2f;
        // For a clip height of 300, three lines, ascent -40 and descent 10, this gives 300/6 +
        // 50/4 = 62.5.
        float y = mCurrentRect.height() /  (2f * getNumberOfLines()) + (getPaint().descent() - getPaint().ascent()) / 4f;

        saveTextToCanvas(canvas, x, y);
    }

    public int getNumberOfLines() {
        // Counts the newline characters and adds one. "a\nb" gives 3 - 2 + 1 = 2, and empty text
        // gives 1.
        return getText().toString().length() - getText().toString().replace("\n", "").length() + 1;
    }

    public void saveTextToCanvas(Canvas canvas, float x, float y) {
        Paint paintText = getPaint();

        paintText.setTextAlign(Paint.Align.CENTER);
        String[] lines = getText().toString().split("\n");

        for (String line : lines) {
            paintText.setColor(Color.WHITE);
            paintText.setStyle(Paint.Style.FILL);
            // The white fill is drawn first so that the black stroke lands on top of its edges.
            canvas.drawText(line, x, y, paintText);

            paintText.setColor(Color.BLACK);
            paintText.setStyle(Paint.Style.STROKE);
            paintText.setStrokeWidth(getBorderSize());
            canvas.drawText(line, x, y, paintText);

            // The step is the full font height, descent minus ascent, which is 50 for the example
            // values above.
            y += paintText.descent() - paintText.ascent();
        }
    }

    public float getBorderSize() {
        // The outline width scales with the text size, so a 70px text gets a stroke of 2px.
        return getPaint().getTextSize() / BORDER_SIZE;
    }
}

/*
 * Applies the app's regular font to each tab's text as the tab is added. Every constructor loads
 * the font once through init. The addTab override then finds the new tab's view in the child strip
 * and walks it, setting the font on each TextView inside.
 */
package com.valridor.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valridor.helpers.TypefaceHelper;

/**
 * A TabLayout whose tab titles use the app's regular font, including the tabs that
 * setupWithViewPager creates.
 */
public class TypefacedTabLayout extends TabLayout {

    /**
     * Stays null until init runs, or if the helper returns none; in either case applyTypeface
     * leaves tabs unchanged.
     */
    private Typeface mTypeface;

    public TypefacedTabLayout(Context context) {
        super(context);
        init(context);
    }

    public TypefacedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TypefacedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTypeface = TypefaceHelper.getTypeface(context, TypefaceHelper.FONT_REGULAR);
    }

    /**
     * Every addTab overload and setupWithViewPager end here.
     */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Runs after super.addTab so the tab's view is already in the strip; the tab's own
        // position is used to find that view.
        applyTypeface(tab.getPosition());
    }

    /**
     * The tab views sit in the layout's single child strip, in tab order.
     */
    private void applyTypeface(int position) {
        // Skips when there is no font, no child strip, or a first child that is not a ViewGroup.
        if (mTypeface == null || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        // Guards against a position that has no view in the strip.
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        applyTypeface(strip.getChildAt(position));
    }

    /**
     * A tab view may hold its text further down, so ViewGroups are searched recursively and every
     * TextView found gets the font with the NORMAL style.
     */
    private void applyTypeface(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(mTypeface, Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i));
            }
        }
    }
}

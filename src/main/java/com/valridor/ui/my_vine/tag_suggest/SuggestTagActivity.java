package com.valridor.ui.my_vine.tag_suggest;

import com.valridor.eventbus.NextButtonEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BottomButtonActivity;

/**
 * Hosts the two steps of a tag suggestion: the tag, then the evidence. Each step sets the toolbar
 * title and bottom button label; the bottom button posts NextButtonEvent, which the step shown
 * acts on.
 */
public class SuggestTagActivity extends BottomButtonActivity {

    @Override
    protected Object bottomButtonEvent() {
        return new NextButtonEvent();
    }

    @Override
    protected void addFirstFragment() {
        FragmentHelper.addFirstFragment(getSupportFragmentManager(), new SuggestTagFragment(),
                SuggestTagFragment.TAG_FRAGMENT_SUGGEST_TAG);
    }
}

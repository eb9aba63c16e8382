package com.valridor.ui.my_vine.tag_improve;

import com.valridor.eventbus.NextButtonEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.model.tag.ImproveTag;
import com.valridor.ui.BottomButtonActivity;

/**
 * Hosts the improve-a-tag form for the tag given as the "improve_tag_data" extra. The bottom
 * button posts NextButtonEvent, on which the form asks to confirm the improvement.
 */
public class ImproveTagActivity extends BottomButtonActivity {

    public static final String EXTRA_IMPROVE_TAG_DATA = "improve_tag_data";

    @Override
    protected Object bottomButtonEvent() {
        return new NextButtonEvent();
    }

    @Override
    protected void addFirstFragment() {
        ImproveTag improveTag = (ImproveTag) getIntent().getSerializableExtra(EXTRA_IMPROVE_TAG_DATA);
        FragmentHelper.addFirstFragment(getSupportFragmentManager(), ImproveTagFragment.newInstance(improveTag),
                ImproveTagFragment.TAG_FRAGMENT_IMPROVE_TAG);
    }
}

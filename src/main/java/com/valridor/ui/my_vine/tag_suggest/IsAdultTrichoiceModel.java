/*
 * Holds the one adult-content answer for a suggested tag; it starts at NO_SELECTION and can be
 * reset to it, and isSelected treats NO_SELECTION as no answer.
 */
package com.valridor.ui.my_vine.tag_suggest;

/**
 * Class which handle is adult tristate
 */

public class IsAdultTrichoiceModel {
    private SuggestTagContract.IsAdultType mSelection = SuggestTagContract.IsAdultType.NO_SELECTION;

    public SuggestTagContract.IsAdultType getSelection() {
        return mSelection;
    }

    public void setSelection(SuggestTagContract.IsAdultType selected) {
        mSelection = selected;
    }

    public void clearSelection() {
        mSelection = SuggestTagContract.IsAdultType.NO_SELECTION;
    }

    public boolean isSelected() {
        return mSelection != SuggestTagContract.IsAdultType.NO_SELECTION;
    }
}

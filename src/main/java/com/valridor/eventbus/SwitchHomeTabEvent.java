package com.valridor.eventbus;

/**
 * Asks the home screen to show the bottom navigation tab at the given position.
 */
public class SwitchHomeTabEvent {

    private int mTab;

    public SwitchHomeTabEvent(int tab) {
        this.mTab = tab;
    }

    public int getTab() {
        return mTab;
    }
}

package com.valridor.eventbus;

/**
 * Groups the events that change the page shown in the home screen.
 */
public class HomePageEvent {

    /**
     * Asks the home screen to select the bottom navigation tab at the given position and show its
     * page.
     */
    public static class HomePageChosen {

        private int mPosition;

        public HomePageChosen(int position) {
            this.mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}

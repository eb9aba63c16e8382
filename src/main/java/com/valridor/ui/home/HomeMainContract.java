/*
 * Declares the two-way contract between the home screen, which swaps nested pages and records the
 * chosen tab, and its presenter, which decides which page each tab gets.
 */
package com.valridor.ui.home;

import android.support.v4.app.Fragment;

public interface HomeMainContract {
    interface View {
        void setNestedPage(Fragment page, String tag, boolean isHardReplace);
        void setAddedContent(int position);
        void setDefaultBottomMenuPosition();
    }

    interface Presenter {
        void subscribe(HomeMainActivity homeMainFragment);
        void unsubscribe();
        boolean insertNestedPage(int position, int categoryId, boolean isHardReplace);
    }
}

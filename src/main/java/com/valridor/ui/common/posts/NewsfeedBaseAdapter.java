/*
 * An interface whose single method returns an int, which adapters implement.
 */
package com.valridor.ui.common.posts;

public interface NewsfeedBaseAdapter {

    int getAbsoluteNewfeedTopSectionSize();
}

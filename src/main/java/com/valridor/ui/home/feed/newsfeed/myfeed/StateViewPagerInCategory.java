/*
 * Pairs a category int with a view pager state int and makes the pair Parcelable, so it can be
 * stored in a Bundle or Intent and rebuilt later.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed;

import android.os.Parcel;
import android.os.Parcelable;

public class StateViewPagerInCategory implements Parcelable {
    private int category;
    private int viewPagerState;

    public StateViewPagerInCategory(int category, int viewPagerState) {
        this.category = category;
        this.viewPagerState = viewPagerState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: category first, then
        // viewPagerState.
        dest.writeInt(this.category);
        dest.writeInt(this.viewPagerState);
    }

    /**
     * Reads the two ints in the same order writeToParcel wrote them; swapping them would exchange
     * the values silently.
     */
    protected StateViewPagerInCategory(Parcel in) {
        this.category = in.readInt();
        this.viewPagerState = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<StateViewPagerInCategory> CREATOR = new Creator<StateViewPagerInCategory>() {
        @Override
        public StateViewPagerInCategory createFromParcel(Parcel source) {
            return new StateViewPagerInCategory(source);
        }

        @Override
        public StateViewPagerInCategory[] newArray(int size) {
            return new StateViewPagerInCategory[size];
        }
    };

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getViewPagerState() {
        return viewPagerState;
    }

    public void setViewPagerState(int viewPagerState) {
        this.viewPagerState = viewPagerState;
    }

    @Override
    public String toString() {
        return "StateViewPagerInCategory{" +
                "category=" + category +
                ", viewPagerState=" + viewPagerState +
                '}';
    }
}

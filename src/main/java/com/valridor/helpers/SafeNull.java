/*
 * Null- and range-checked wrappers over List access that report failure as null, false or zero
 * instead of throwing, plus a test that a support Fragment is added and still has both a context
 * and an activity.
 */
package com.valridor.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

public class SafeNull {
    private SafeNull() {

    }

    @Nullable
    public static <E> E get(@Nullable List<E> list, int position) {
        // Yields null for an out-of-range index and for a stored null alike, so callers cannot
        // tell the two apart.
        E item = null;
        if (list != null
                && !list.isEmpty()
                && list.size() > position
                && position >= 0) {
            item = list.get(position);
        }
        return item;
    }

    public static <E> boolean remove(@Nullable List<E> list, int position) {
        boolean isRemove = false;
        if (list != null
                && !list.isEmpty()
                && list.size() > position
                && position >= 0) {
            list.remove(position);
            isRemove = true;
        }
        return isRemove;
    }

    /**
     * Inserts only at an index that already holds an element: for an empty list, or for a position
     * equal to size such as 3 on a three-item list, it returns false without adding.
     */
    public static <E> boolean add(@Nullable List<E> list, @NonNull E element, int position) {
        boolean isAdd = false;
        if (list != null
                && !list.isEmpty()
                && list.size() > position
                && position >= 0) {
            list.add(position, element);
            isAdd = true;
        }
        return isAdd;
    }

    public static <E> boolean add(@Nullable List<E> list, @NonNull E element) {
        boolean isAdd = false;
        if (list != null) {
            isAdd = list.add(element);
        }
        return isAdd;
    }

    public static <E> int size(@Nullable List<E> list) {
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        return size;
    }

    public static boolean isAttached(Fragment fragment) {
        return fragment != null
                && fragment.isAdded()
                && fragment.getContext() != null
                && fragment.getActivity() != null;
    }
}

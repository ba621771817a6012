/*
 * Caches child views per parent view: a SparseArray kept as the parent's tag maps ids to views, so
 * findViewById runs once per id that is found.
 */
package com.privedex.tifit.utils.wristwatch;

import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder 工具类
 */

public class ViewHolderUtils {

    //工具类，禁止实例化
    private ViewHolderUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {

        // The tag must be unset or this cache for the cast to succeed.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (null == holder) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }

        View childView = holder.get(id);
        // A null result is cached too, and reads back as null, so an id that is not found is
        // searched for again on every call.
        if (null == childView) {
            childView = view.findViewById(id);
            holder.put(id, childView);
        }

        return (T) childView;
    }
}

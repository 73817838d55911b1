/*
 * Shows or hides a view at once, without animation; expand calls its callback right after the view
 * becomes visible.
 */
package com.dalromex.gentleharvest.utils;

import android.view.View;

public class ViewUtils {

    public interface OnExpanded {
        void onExpanded();
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    public static void expand(View view, OnExpanded onExpanded) {
        view.setVisibility(View.VISIBLE);
        onExpanded.onExpanded();
    }
}

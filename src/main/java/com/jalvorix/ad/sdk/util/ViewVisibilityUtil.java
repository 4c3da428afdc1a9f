/*
 * Applies one visibility to several views at once, skipping null views and views already in that
 * state.
 */
package com.jalvorix.ad.sdk.util;

import android.view.View;

public final class ViewVisibilityUtil {

    private ViewVisibilityUtil() {
    }

    public static void setVisibility(int visibility, View... views) {
        for (View v : views) {
            if (v != null && v.getVisibility() != visibility) {
                v.setVisibility(visibility);
            }
        }
    }
}

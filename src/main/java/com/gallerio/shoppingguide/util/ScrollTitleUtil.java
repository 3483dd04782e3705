package com.gallerio.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * Fades a title bar in while a page scrolls down (fully shown after the fade distance) and out
 * again as it comes back to the top.
 */
public class ScrollTitleUtil {

    private static final int FADE_DISTANCE_DP = 120;

    public static void updateTitle(Context context, int y, int oldy, View titleBar) {
        int distance = (int) (FADE_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        if (y >= distance && oldy >= distance) {
            // Already fully shown.
            return;
        }
        titleBar.setAlpha((float) Math.max(0, Math.min(y, distance)) / distance);
    }
}

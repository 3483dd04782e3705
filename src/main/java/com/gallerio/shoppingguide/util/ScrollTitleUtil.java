package com.gallerio.shoppingguide.util;

import android.content.Context;
import android.view.View;

/** Fades a title bar in as a page scrolls down and out as it comes back to the top. */
public class ScrollTitleUtil {

    public static void updateTitle(Context context, int y, int oldy, View titleBar) {
        int distance = (int) (120 * context.getResources().getDisplayMetrics().density);
        titleBar.setAlpha((float) Math.max(0, Math.min(y, distance)) / distance);
    }
}

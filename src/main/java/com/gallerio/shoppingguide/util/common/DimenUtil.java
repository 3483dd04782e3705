package com.gallerio.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * dp to pixels on the screen's density.
 */
public class DimenUtil {

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}

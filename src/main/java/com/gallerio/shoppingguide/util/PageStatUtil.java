package com.gallerio.shoppingguide.util;

import android.content.Context;

/**
 * Counts the visits of each page on the device, and keeps the page visited last.
 */
public class PageStatUtil {

    private static final String PREFS = "page_stat";

    public static void recordPage(Context context, String pageName) {
        if (context == null) {
            return;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("visits_" + pageName, prefs.getInt("visits_" + pageName, 0) + 1)
                .putString("last_page", pageName)
                .apply();
    }
}

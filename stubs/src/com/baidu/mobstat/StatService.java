package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for a third-party analytics service (not served by any registry, and not rebuilt
 * here): it only logs the page starts and ends it is given.
 */
public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "page end: " + pageName);
    }
}

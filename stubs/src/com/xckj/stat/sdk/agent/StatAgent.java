package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for a third-party analytics agent (not served by any registry, and not rebuilt
 * here): it remembers the page last started and logs events and page ends.
 */
public class StatAgent {

    private static String currentPage;

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("StatAgent", "event: " + eventId + " " + label);
    }

    public static void onPageStart(String pageName) {
        currentPage = pageName;
        Log.d("StatAgent", "page start: " + pageName);
    }

    public static void onPageEnd() {
        Log.d("StatAgent", "page end: " + currentPage);
        currentPage = null;
    }
}

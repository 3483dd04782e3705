package com.gallerio.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static helpers that are called without one (search
 * prefs, the clipboard keyword).
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}

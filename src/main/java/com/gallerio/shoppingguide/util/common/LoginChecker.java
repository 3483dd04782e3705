package com.gallerio.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept on the device: UserLoginActivity stores it, the setting screen clears
 * it, and requests carry its name (ApiParamUtil).
 */
public class LoginChecker {

    private static final String PREFS = "user_login";
    private static final String KEY_NAME = "user_name";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return getUserName(context) != null;
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, null);
    }

    public static void login(Context context, String userName) {
        prefs(context).edit().putString(KEY_NAME, userName).commit();
    }

    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_NAME).commit();
    }
}

/*
 * Asks the input method service to hide the soft keyboard of the window that holds the given view,
 * passing the caller's flags through unchanged.
 */
package com.gallerio.shoppingguide.util.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard. */
public class SoftInputUtil {

    public static void hideSoftInput(View view, int flags) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}

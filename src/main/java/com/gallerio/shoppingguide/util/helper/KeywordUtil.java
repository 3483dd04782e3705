package com.gallerio.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.gallerio.shoppingguide.App;

/**
 * The keyword to offer for a search: the text on the clipboard.
 */
public class KeywordUtil {

    /** The clipboard's text, trimmed; "" when there is none. */
    public static String getKeyword() {
        ClipboardManager clipboard = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(App.getContext());
        return text == null ? "" : text.toString().trim();
    }
}

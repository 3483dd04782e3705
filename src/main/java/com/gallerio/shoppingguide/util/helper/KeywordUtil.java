package com.gallerio.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.gallerio.shoppingguide.App;

/** The keyword to offer for a search: the clipboard's text, trimmed ("" when there is none). */
public class KeywordUtil {

    public static String getKeyword() {
        ClipData clip = ((ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? "" : clip.getItemAt(0).coerceToText(App.getContext()).toString().trim();
    }
}

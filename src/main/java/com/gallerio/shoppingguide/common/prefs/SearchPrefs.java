package com.gallerio.shoppingguide.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallerio.shoppingguide.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words kept on the device: the keyword last offered from the clipboard, and the search
 * history (newest first, each word once).
 */
public class SearchPrefs {

    private static final String PREFS = "search";
    private static final String KEY_SAVED_KEYWORD = "saved_keyword";
    private static final String KEY_HISTORY = "history";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSavedKeyword() {
        return prefs().getString(KEY_SAVED_KEYWORD, "");
    }

    public static void saveKeyword(String keyword) {
        prefs().edit().putString(KEY_SAVED_KEYWORD, keyword).apply();
    }

    public static List<String> getHistory() {
        return new Gson().fromJson(prefs().getString(KEY_HISTORY, "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    /** Puts the word first in the history, removing its earlier place. */
    public static void addHistory(String word) {
        List<String> history = new ArrayList<>();
        history.add(word);
        for (String old : getHistory()) {
            if (!old.equals(word)) {
                history.add(old);
            }
        }
        prefs().edit().putString(KEY_HISTORY, new Gson().toJson(history)).apply();
    }

    public static void clearHistory() {
        prefs().edit().remove(KEY_HISTORY).apply();
    }
}

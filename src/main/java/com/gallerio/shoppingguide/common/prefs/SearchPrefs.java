/*
 * Reads and writes two values in the private "search" preferences file through App's stored
 * context, so every call needs App.onCreate to have run first; the history is a JSON array written
 * by Gson and rewritten whole on each add.
 */
package com.gallerio.shoppingguide.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallerio.shoppingguide.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Search words kept on the device: the keyword last offered, and the history (newest first, each word once). */
public class SearchPrefs {

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("search", Context.MODE_PRIVATE);
    }

    public static String getSavedKeyword() {
        return prefs().getString("saved_keyword", "");
    }

    public static void saveKeyword(String keyword) {
        prefs().edit().putString("saved_keyword", keyword).apply();
    }

    public static List<String> getHistory() {
        return new Gson().fromJson(prefs().getString("history", "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    public static void addHistory(String word) {
        // Moving a word to the front: with ["shoes", "bag"] stored, adding "bag" removes it and
        // inserts it at 0, giving ["bag", "shoes"].
        List<String> history = getHistory();
        history.remove(word);
        history.add(0, word);
        prefs().edit().putString("history", new Gson().toJson(history)).apply();
    }

    public static void clearHistory() {
        prefs().edit().remove("history").apply();
    }
}

package com.lantalio.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the searched words as a JSON list, newest first and each word once.
 */
public class SearchHistoryPreferences {
    private static final String NAME = "search_history_prefs";
    private static final String KEY_WORDS = "words";

    public static List<String> getWords(Context context) {
        return new Gson().fromJson(prefs(context).getString(KEY_WORDS, "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Puts the word first and drops its older entry.
     */
    public static void addWord(Context context, String word) {
        List<String> words = getWords(context);
        words.remove(word);
        words.add(0, word);
        prefs(context).edit().putString(KEY_WORDS, new Gson().toJson(words)).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_WORDS).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

/*
 * Measures or empties the internal and external cache folders by walking them recursively, keeping
 * the two top folders themselves.
 */
package com.lantalio.shoppingguide.data.cache;

import android.content.Context;

import java.io.File;

/**
 * Measures and empties the app's cache folders.
 */
public class CacheCleaner {

    public static void clear(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /**
     * Depth-first, so each folder is empty before its own delete; a null folder (no external
     * storage) or one that cannot be listed is skipped.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    /**
     * A file gives its length and a folder the sum of its children, e.g. files of 10 and 20 bytes
     * give 30.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }
}

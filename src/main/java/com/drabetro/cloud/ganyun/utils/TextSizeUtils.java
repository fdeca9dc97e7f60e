/*
 * Reads the saved text size from a private preferences file and forwards subscriber registration
 * to SubscriberRegistry; nothing here writes the size.
 */
package com.drabetro.cloud.ganyun.utils;

import android.content.Context;

import com.drabetro.cloud.ganyun.bus.SubscriberRegistry;

/**
 * The user's text size, kept in SharedPreferences.
 */
public class TextSizeUtils {
    public static final String PREFS_NAME = "text_size";
    public static final String KEY_TEXT_SIZE = "text_size";
    public static final float DEFAULT_TEXT_SIZE = 15f;

    public static void register(Object subscriber) {
        SubscriberRegistry.register(subscriber);
    }

    /**
     * The text size in sp.
     */
    public static float getTextSize(Context context) {
        // Falls back to 15 when nothing has been saved under the key.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getFloat(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }
}

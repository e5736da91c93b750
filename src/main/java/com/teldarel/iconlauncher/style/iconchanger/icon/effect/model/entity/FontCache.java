/*
 * Loads typefaces from assets/fonts and keeps each in a static map keyed by file name, so repeated
 * calls with the same name reuse one Typeface.
 */
package com.teldarel.iconlauncher.style.iconchanger.icon.effect.model.entity;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontname);
            } catch (Exception e) {
                // A failed load returns null without caching anything, so the next call for that
                // name tries the asset again.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}

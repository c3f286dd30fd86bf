/*
 * Keeps extracted palettes for the whole process in an LRU cache keyed by image URL.
 * getProminentColor picks a dark color from a palette, falling back in steps.
 */
package dk.torletro.ott.leanback.util;

import android.text.TextUtils;

import androidx.collection.LruCache;
import androidx.palette.graphics.Palette;

public class PaletteCache {

    private static LruCache<String, Palette> cacheMap;

    static {
        // Holds at most 200 palettes. The least recently used one is evicted first.
        cacheMap = new LruCache<>(200);
    }

    public static void add(String url, Palette bitmapPalette) {
        // A null or empty URL is not stored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cacheMap.put(url, bitmapPalette);
    }

    public static Palette get(String url) {
        return cacheMap.get(url);
    }

    public static int getProminentColor(Palette palette, int fallbackColor) {
        if (palette != null) {
            // Falls back in this order: dark vibrant, then dark muted, then muted, then the
            // caller's color.
            int mutedColor = palette.getMutedColor(fallbackColor);
            int darkMutedColor = palette.getDarkMutedColor(mutedColor);
            return palette.getDarkVibrantColor(darkMutedColor);
        }
        return fallbackColor;
    }
}

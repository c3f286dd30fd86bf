/*
 * Loads font files from the assets once and keeps them by filename for the whole process.
 */
package dk.torletro.ott.leanback.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

public class TypefaceUtils {

    private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static Typeface getRegular(Context context) {
        return getTypeface(context, "LFTEtica-Regular.otf");
    }

    public static Typeface getSemibold(Context context) {
        return getTypeface(context, "LFTEtica-Semibold.otf");
    }

    private static Typeface getTypeface(Context context, String filename) {

        if (TextUtils.isEmpty(filename)) {
            return Typeface.DEFAULT;
        }

        // The HashMap is not thread-safe, so checking and inserting under the same lock stops two
        // callers from creating the same typeface twice.
        synchronized (typefaces) {
            if (!typefaces.containsKey(filename)) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), filename);
                typefaces.put(filename, typeface);
            }
            return typefaces.get(filename);
        }
    }
}

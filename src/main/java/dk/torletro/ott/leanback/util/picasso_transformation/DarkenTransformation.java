/*
 * Picasso transformation that fills a mutable ARGB_8888 copy of the image with half-alpha black
 * and recycles the original once the copy is a separate bitmap.
 */
package dk.torletro.ott.leanback.util.picasso_transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.squareup.picasso.Transformation;

/**
 * Lays a half-transparent black over the image so text drawn on top stays readable.
 */
public class DarkenTransformation implements Transformation {

    /**
     * Alpha 128 out of 255 lets roughly half the picture show through.
     */
    private static final int DARKEN_COLOR = Color.argb(128, 0, 0, 0);

    private final String url;

    public DarkenTransformation(String url) {
        this.url = url;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(DARKEN_COLOR);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so the url keeps the darkened versions of different
        // images apart.
        return "darken:" + url;
    }
}

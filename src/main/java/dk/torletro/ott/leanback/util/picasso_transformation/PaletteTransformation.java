package dk.torletro.ott.leanback.util.picasso_transformation;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Transformation;

import dk.torletro.ott.leanback.util.PaletteCache;

/**
 * Leaves the bitmap as it is and stores its palette in PaletteCache under the image url, where the
 * details screen reads its colours.
 */
public class PaletteTransformation implements Transformation {

    private final String url;

    public PaletteTransformation(String url) {
        this.url = url;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        PaletteCache.add(url, Palette.from(source).generate());
        return source;
    }

    @Override
    public String key() {
        return "palette:" + url;
    }
}

package dk.torletro.ott.leanback.util.picasso_transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs the image by shrinking it and scaling it back up with filtering, which averages
 * neighbouring pixels.
 */
public class BlurTransformation implements Transformation {

    private static final int SCALE_DOWN = 16;

    private final Context context;
    private final String url;

    public BlurTransformation(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source,
                Math.max(1, width / SCALE_DOWN), Math.max(1, height / SCALE_DOWN), true);
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
        if (small != result) {
            small.recycle();
        }
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "blur:" + url;
    }
}

/*
 * Picasso transformation that paints two black-to-transparent linear gradients over a mutable
 * ARGB_8888 copy of the image, one across and one upward. The left edge and the bottom edge go
 * dark while the top right keeps its colours, and the original is recycled once the copy is a
 * separate bitmap.
 */
package dk.torletro.ott.leanback.util.picasso_transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Fades the image to black towards the left and the bottom, where the screen shows its text.
 */
public class GradientTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Opaque black at x=0 fades to transparent at x=width; CLAMP holds the end colours outside
        // that span.
        paint.setShader(new LinearGradient(0, 0, width, 0, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        // Black starts at the bottom row and fades upward, over the first pass, so the bottom-left
        // corner ends darkest.
        paint.setShader(new LinearGradient(0, height, 0, 0, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "gradient";
    }
}

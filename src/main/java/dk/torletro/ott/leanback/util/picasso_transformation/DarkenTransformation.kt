package dk.torletro.ott.leanback.util.picasso_transformation

import android.graphics.Bitmap
import com.squareup.picasso.Transformation
import unnamed.BitmapTransformer

/** Darkens a background image (BitmapTransformer); key names the image in Picasso's cache. */
class DarkenTransformation(private val key: String) : Transformation {
    override fun transform(source: Bitmap): Bitmap = source.replacedBy(BitmapTransformer().transform(source))

    override fun key(): String = "darken:$key"
}

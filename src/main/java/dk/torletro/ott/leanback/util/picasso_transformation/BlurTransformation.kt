package dk.torletro.ott.leanback.util.picasso_transformation

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Transformation
import unnamed.BitmapTransformer2

/** Blurs a background image (BitmapTransformer2); key names the image in Picasso's cache. */
class BlurTransformation(context: Context, private val key: String) : Transformation {
    override fun transform(source: Bitmap): Bitmap = source.replacedBy(BitmapTransformer2().transform(source))

    override fun key(): String = "blur:$key"
}

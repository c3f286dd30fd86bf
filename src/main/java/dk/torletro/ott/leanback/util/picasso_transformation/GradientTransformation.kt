package dk.torletro.ott.leanback.util.picasso_transformation

import android.graphics.Bitmap
import com.squareup.picasso.Transformation
import unnamed.BottomGradientTransformation

/** Fades the lower part of a background image to dark (BottomGradientTransformation). */
class GradientTransformation : Transformation {
    override fun transform(source: Bitmap): Bitmap = source.replacedBy(BottomGradientTransformation().transform(source))

    override fun key(): String = "gradient"
}

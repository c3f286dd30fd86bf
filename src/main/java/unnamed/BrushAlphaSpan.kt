/*
 * A character span that sets a clamped alpha and a brush shader on the text paint. It reuses the
 * last shader while the size is unchanged and skips shaders until size is set.
 */
package unnamed

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import kotlin.math.roundToInt

class BrushAlphaSpan(val brush: ShaderSource, alpha: Float) :
    CharacterStyle(),
    UpdateAppearance {
    val alpha = alpha
    var cachedShader: Pair<Size, Shader>? = null
    var size: Size = Size.Unspecified

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // An alpha of 0.5 becomes 128, and a NaN alpha leaves the paint's alpha as it is.
            textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
        if (size == Size.Unspecified) {
            return
        }
        val shader =
            cachedShader?.let { (size, shader) ->
                if (size == this.size) {
                    shader
                } else {
                    null
                }
            } ?: brush.createShader()
        textPaint.shader = shader
        cachedShader = (size to shader)
    }
}

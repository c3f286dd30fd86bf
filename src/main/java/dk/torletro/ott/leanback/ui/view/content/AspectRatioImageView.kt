/*
 * Image view whose measured height always equals its measured width times aspectRatio. The ratio
 * is read from a styled attribute when XML attributes are present; otherwise it stays at 1, which
 * gives a square.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import unnamed.StyleableAttrs

class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var aspectRatio: Float = 1f

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(
                it,
                StyleableAttrs.ATTRS
            )

            // Index 0 is the only entry read from StyleableAttrs.ATTRS. If the attribute is not
            // set, the ratio falls back to 1.
            aspectRatio = a.getFloat(0, 1f)

            a.recycle()
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 300 px with a ratio of 1.5 gives a height of 450 px. The height
        // spec is never consulted.
        val height = (width * aspectRatio).toInt()

        setMeasuredDimension(width, height)
    }
}

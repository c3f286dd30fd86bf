package unnamed

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** Drawables sized for compound drawables of text views. */
object DrawableHelper {
    /** The drawable with the theme, its bounds a square of sizePx. */
    fun getDrawable(resources: Resources, id: Int, sizePx: Int, theme: Resources.Theme?): Drawable =
        ResourcesCompat.getDrawable(resources, id, theme)!!.apply { setBounds(0, 0, sizePx, sizePx) }
}

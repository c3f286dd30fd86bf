package unnamed

import android.graphics.drawable.Drawable
import dk.torletro.ott.leanback.util.background.BackgroundHelper

/**
 * An activity that draws a full-screen background behind its screens; its fragments ask it for
 * images, colours and visibility.
 */
interface BackgroundHost {
    fun loadBackground(url: String, source: BackgroundHelper.BackgroundSource)

    fun getBackgroundDrawable(): Drawable?

    fun showBackgroundColor(color: BackgroundHelper.BackgroundColor)

    fun loadResourceBackground(url: String)

    fun showLoginBackground()

    fun setBackgroundVisible(visible: Boolean)

    fun clearBackground()
}

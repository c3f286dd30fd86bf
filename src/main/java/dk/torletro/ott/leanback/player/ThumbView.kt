/*
 * Shows each bitmap handed to setThumbnail, cropped to fill the view.
 */
package dk.torletro.ott.leanback.player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** One scrub thumbnail above the player's seek bar (player_controller). */
class ThumbView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /**
     * CENTER_CROP scales evenly until the bitmap covers the view and trims the overflow, so no
     * empty bands show.
     */
    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setThumbnail(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}

package unnamed

import android.content.Context

/**
 * The grids a synopsis platform builds its scrolling views on.
 */
interface PlatformBase {
    /** The vertical grid the synopsis rows scroll in (HeroRowView). */
    fun gridVerticalView(context: Context): GridViewController

    /** The horizontal grid of the season selector, driven through PlaybackListener. */
    fun createPlaybackListener(context: Context): PlaybackListener
}

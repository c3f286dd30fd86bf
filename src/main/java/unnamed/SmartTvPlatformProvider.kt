package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import dk.torletro.synopsis.ui.core.platform.PlatformType

/**
 * The TV platform of the synopsis screens: leanback grids, the hero row view and the themed
 * context of the dialogs.
 */
class SmartTvPlatformProvider : PlatformProvider {

    override val platformType: PlatformType = PlatformType.SMART_TV

    override fun createController(context: Context): PlatformController = ThemedContext(context)

    override fun createPlayerView(context: Context): HeroRowView = HeroRowView(ThemedContext(context), this)

    /** The TV views need nothing from the fragment. */
    override fun bindFragment(fragment: Fragment) {
    }

    override fun gridVerticalView(context: Context): GridViewController = GridViewController(VerticalGridView(context))

    /** A row of tiles or season tabs: as tall as its items, as leanback's own list rows are (lb:rowHeight="wrap_content"). */
    override fun createPlaybackListener(context: Context): PlaybackListener =
        GridViewController(HorizontalGridView(context).apply { setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT) })
}

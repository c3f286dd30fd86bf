package unnamed

import android.view.ViewTreeObserver
import dk.torletro.ott.leanback.tvguide.TvGuideView

/** After the guide's first layout: sizes its container and starts the time indicator's ticker. */
class TvGuideLayoutListener(val guide: TvGuideView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        guide.headerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        TvGuideView.updateContainerHeight(guide)
        guide.animationHandler.removeCallbacks(guide.timeTicker)
        guide.timeTicker.run()
    }
}

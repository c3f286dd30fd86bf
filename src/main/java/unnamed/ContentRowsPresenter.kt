package unnamed

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter

/** Presents the content rows: cards are not zoomed by the row and rows cast no shadow. */
class ContentRowsPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {
    init {
        shadowEnabled = false
    }
}

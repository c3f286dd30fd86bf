package unnamed

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter

/**
 * Presents the content rows: cards are not zoomed or dimmed by the row and rows cast no shadow, so no wrapper clips a
 * card and a card's own focus scale (setFocused) shows.
 */
class ContentRowsPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {
    init {
        shadowEnabled = false
        selectEffectEnabled = false
    }
}

package unnamed

import android.view.View

/** Shows a model in a view built in code (the hero poster card, the content tiles). */
interface ViewBinder<V : View, M> {
    fun bind(model: M)
}

/** The picture of a card with its watched progress: the tile's thumbnail model. */
typealias ContentCardDataModel = ThumbnailInfo

package unnamed

import android.content.res.Resources
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats.CardViewFormat

/** A card's width in pixels: the format's image width, scaled by the card's size. */
class DimensionHelper {
    fun calculateSize(resources: Resources, size: CardSize, format: CardViewFormat): Int {
        val width = resources.getDimension(if (format == CardViewFormat.Detailed) R.dimen.card_image_width_detailed else R.dimen.card_image_width_compact)
        val scale = when (size) { CardSize.Large -> 1.5f; CardSize.Medium -> 1f; CardSize.Small -> 0.75f; CardSize.Mini -> 0.5f }
        return (width * scale).toInt()
    }
}

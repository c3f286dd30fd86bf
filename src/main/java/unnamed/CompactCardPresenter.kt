package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats
import dk.torletro.ott.leanback.ui.view.content.PromoCardView

/** Cards of compact rows; the format picks the theme, and with it the card's width and image. */
class CompactCardPresenter(
    private val context: Context,
    private val format: CardViewFormats.CardViewFormat
) : ContentCardPresenter(context) {

    override fun createCardView(): BaseContentCardView {
        val themeRes = when (format) {
            is CardViewFormats.CardViewFormat.Compact -> R.style.Theme_TorleTro_CompactCards
            is CardViewFormats.CardViewFormat.Detailed -> R.style.Theme_TorleTro_DetailedCards
        }
        return PromoCardView(ContextThemeWrapper(context, themeRes))
    }
}

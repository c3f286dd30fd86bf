/*
 * Creates MovieCardView cards themed for the compact or detailed card format. Whether the card may
 * change its subheader visibility is passed in and decides the subheader's starting state.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats
import dk.torletro.ott.leanback.ui.view.content.MovieCardView

class MovieCardFactory(
    private val context2: Context,
    private val canChangeSubHeaderVisibility: Boolean,
    private val format: CardViewFormats.CardViewFormat
) : ContentCardPresenter(context2) {

    override fun createCardView(): BaseContentCardView {
        // This when has no else branch, so CardViewFormat must be sealed with exactly these two
        // subtypes; adding another would stop it compiling.
        val themeRes = when (format) {
            is CardViewFormats.CardViewFormat.Compact -> R.style.Theme_TorleTro_CompactCards
            is CardViewFormats.CardViewFormat.Detailed -> R.style.Theme_TorleTro_DetailedCards
        }

        return MovieCardView(
            ContextThemeWrapper(context2, themeRes)
        ).apply {
            this.canChangeSubHeaderVisibility = this@MovieCardFactory.canChangeSubHeaderVisibility
            // A card that may change visibility starts with its subheader hidden, and one that may
            // not keeps it shown.
            setSubHeaderVisibility(!(canChangeSubHeaderVisibility))
        }
    }
}

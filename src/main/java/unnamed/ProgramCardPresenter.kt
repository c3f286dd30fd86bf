/*
 * Builds compact archive-style cards for the content-card presenter, each sized by the presenter's
 * card size; whether a card may change its sub-header later also decides how it starts.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.TvArchiveCardView

/** Cards for programs and program series (EPG output). */
class ProgramCardPresenter(
    private val context: Context,
    private val canChangeSubHeaderVisibility: Boolean,
    private val cardSize: CardSize
) : ContentCardPresenter(context) {

    /**
     * The theme wrapper gives each card the compact-card style without changing the theme of the
     * passed context.
     */
    override fun createCardView(): BaseContentCardView =
        TvArchiveCardView(ContextThemeWrapper(context, R.style.Theme_TorleTro_CompactCards)).apply {
            size = cardSize
            this.canChangeSubHeaderVisibility = this@ProgramCardPresenter.canChangeSubHeaderVisibility
            // The sub-header starts shown only when the card may not toggle it: with true it
            // starts hidden, with false it stays visible.
            setSubHeaderVisibility(!this@ProgramCardPresenter.canChangeSubHeaderVisibility)
        }
}

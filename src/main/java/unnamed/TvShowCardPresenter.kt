/*
 * Builds themed TV show cards with a fixed size for a content card presenter.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.TvShowCardView

class TvShowCardPresenter(
    private val context: Context,
    private val canChangeSubHeader: Boolean,
    private val cardSize: CardSize
) :
    ContentCardPresenter(context) {

    override fun createCardView(): BaseContentCardView {
        val cardView =
            TvShowCardView(ContextThemeWrapper(context, R.style.YsearchTVContainer))
        cardView.size = cardSize
        cardView.canChangeSubHeaderVisibility = canChangeSubHeader
        // The sub-header starts visible only when its visibility may not change. Cards whose
        // visibility can change start with it hidden.
        cardView.setSubHeaderVisibility(!canChangeSubHeader)
        return cardView
    }

}

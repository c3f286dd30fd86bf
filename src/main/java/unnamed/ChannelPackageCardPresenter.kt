/*
 * Builds live TV cards under the compact-card theme. The card size and the sub-header behaviour
 * are fixed when the presenter is made.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.LiveTvCardView

/** Cards for channel packages: what runs now on the channel. */
class ChannelPackageCardPresenter(
    private val context: Context,
    private val canChangeSubHeaderVisibility: Boolean,
    private val cardSize: CardSize
) : ContentCardPresenter(context) {

    override fun createCardView(): BaseContentCardView =
        LiveTvCardView(ContextThemeWrapper(context, R.style.Theme_TorleTro_CompactCards)).apply {
            size = cardSize
            // The qualified this is needed because, inside apply, the bare name would refer to the
            // card's own property.
            this.canChangeSubHeaderVisibility = this@ChannelPackageCardPresenter.canChangeSubHeaderVisibility
            // If the card may change its sub-header's visibility itself, the sub-header starts
            // hidden; if it may not, it is shown from the start.
            setSubHeaderVisibility(!this@ChannelPackageCardPresenter.canChangeSubHeaderVisibility)
        }
}

/*
 * Builds live-TV channel cards for a content row. Each card is inflated through a compact-cards
 * theme wrapped around the activity, and is sized by the given CardSize.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.LiveTvChannelCardView

class LiveTvChannelCardPresenter(
    activity: FragmentActivity,
    val subHeaderVisible: Boolean,
    val cardSize: CardSize
) : ContentCardPresenter(activity) {
    val context: Context = activity

    override fun createCardView(): BaseContentCardView = LiveTvChannelCardView(
        ContextThemeWrapper(
        /* context = */ context,
        /* themeResId = */ R.style.Theme_TorleTro_CompactCards
    )).apply {
        size = cardSize
        canChangeSubHeaderVisibility = subHeaderVisible
        // When the card may change its sub-header itself, the sub-header starts hidden. Otherwise
        // it starts shown and stays fixed.
        setSubHeaderVisibility(!subHeaderVisible)
    }
}

/*
 * Builds recording cards wrapped in a compact-card theme and applies the configured card size and
 * sub-header settings to each new card view.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.TvRecordingCardView

class TvRecordingCardPresenter(
    context: FragmentActivity,
    val canChangeSubHeaderVisibility: Boolean,
    val cardSize: CardSize
) : ContentCardPresenter(context) {

    val activityContext: Context = context

    override fun createCardView(): BaseContentCardView =
        TvRecordingCardView(
            ContextThemeWrapper(activityContext, R.style.Theme_TorleTro_CompactCards)
        ).apply {
            size = cardSize
            canChangeSubHeaderVisibility = this@TvRecordingCardPresenter.canChangeSubHeaderVisibility
            // Visibility is the opposite of the flag: when the sub-header may not change it is
            // shown, and when it may change it starts hidden.
            setSubHeaderVisibility(!canChangeSubHeaderVisibility)
        }
}

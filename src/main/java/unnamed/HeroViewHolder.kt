/*
 * Holds one SmartTvHeroView as wide as its parent and as tall as the screen, and feeds it a
 * HeroRowModel on bind.
 */
package unnamed

import dk.torletro.synopsis.ui.UIEvent

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.rows.hero.SmartTvHeroView
import kotlinx.coroutines.flow.MutableSharedFlow

class HeroViewHolder private constructor(val heroView: SmartTvHeroView) : BaseViewHolder(heroView) {
    constructor(context: Context, eventFlow: MutableSharedFlow<UIEvent>) : this(
        SmartTvHeroView(context, eventFlow)
    )

    init {
        heroView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.screenBounds().height())
    }


    override fun bind(dataModel: ObservableItem) {
        // A model other than HeroRowModel throws ClassCastException here.
        dataModel as HeroRowModel

        heroView.apply {
            // Height is recomputed on every bind: the full screen height when fullHeight is set,
            // otherwise the screen height minus dpToPx(57.599999999999994).
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.screenBounds().height() - (if (dataModel.fullHeight) 0 else dpToPx(57.599999999999994)))
            setDataModel(dataModel)
        }
    }
}

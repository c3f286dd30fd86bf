/*
 * View holder around a season explorer view built from a context, platform provider and shared UI
 * event flow; the view is sized to the full screen at creation and receives a season explorer
 * model on each bind.
 */
package unnamed

import android.content.Context
import dk.torletro.synopsis.ui.UIEvent
import android.view.ViewGroup
import dk.torletro.synopsis.ui.rows.season.SmartTvSeasonExplorerView
import kotlinx.coroutines.flow.MutableSharedFlow

class SeasonExplorerRow private constructor(val seasonExplorer: SmartTvSeasonExplorerView) : BaseViewHolder(seasonExplorer) {
	
	constructor(context: Context, recyclerViewFactory: PlatformProvider, eventFlow: MutableSharedFlow<UIEvent>) : this(
			SmartTvSeasonExplorerView(context, recyclerViewFactory, eventFlow)
	)
	
	init {
		val screenRect = DimensionUtils.screenBounds()
		seasonExplorer.layoutParams = ViewGroup.LayoutParams(screenRect.width(), screenRect.height())
	}
	
	override fun bind(dataModel: ObservableItem) {
		// Any model other than a SeasonExplorerRowModel makes this cast throw ClassCastException.
		seasonExplorer.setDataModel(dataModel as SeasonExplorerRowModel)
		seasonExplorer.contentDescription = "SeasonExplorerRow"
	}
}

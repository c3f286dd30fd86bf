/*
 * Builds a TV season explorer with a season selector across the top. Below it sits either a
 * details panel or a RelatedContentsView listing a season's episodes, and only one of the two is
 * visible at a time. setDataModel stores the row model, fills the selector, selects the model's
 * chosen season and shows it. After that, every focus change in the selector emits an ItemClicked
 * event for the focused item's action and switches the lower area to that item's season.
 * showSeason reads only the stored model, so it has no effect until setDataModel has run once.
 */
package dk.torletro.synopsis.ui.rows.season

import dk.torletro.synopsis.ui.UIEvent

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Guideline
import dk.torletro.synopsis.R
import dk.torletro.synopsis.ui.rows.details.SmartTvDetailsView
import dk.torletro.synopsis.ui.rows.related.RelatedContentsView
import dk.torletro.synopsis.ui.rows.season.selector.SmartTvSeasonSelectorView
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.PlatformProvider
import unnamed.SeasonExplorerRowModel
import unnamed.attachAsHorizontalGuideline
import unnamed.attachTo
import unnamed.resolveDimensionPx
import unnamed.toPx

@SuppressLint("ViewConstructor")
class SmartTvSeasonExplorerView @JvmOverloads internal constructor(
        context: Context,
        recyclerViewFactory: PlatformProvider,
        eventFlow: MutableSharedFlow<UIEvent>
) : ConstraintLayout(context, null, R.attr.synopsis_season_explorer_style) {

    /**
     * This is null until setDataModel runs, and showSeason returns early while it is null.
     */
    private var currentDataModel: SeasonExplorerRowModel? = null

    private val selectorView: SmartTvSeasonSelectorView
    private val detailsView: SmartTvDetailsView
    private val relatedView: RelatedContentsView

    /**
     * Pixel inset for the selector's start and end edges.
     */
    private val spacing = resolveDimensionPx(R.attr.synopsis_normal_spacing_independent, context)

    init {

        val guidelineView = Guideline(context).apply {
            attachAsHorizontalGuideline(this@SmartTvSeasonExplorerView)
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // The selector's top is pinned to this guideline, which sits toPx(32) below the
                // top edge.
                guideBegin = toPx(32)
            }
        }

        selectorView = SmartTvSeasonSelectorView(context, recyclerViewFactory).apply {
            attachTo(this@SmartTvSeasonExplorerView)
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = 0
            }
            // This fires on focus, not on a click. tryEmit does not suspend, and its Boolean
            // result is ignored, so an event that does not fit the flow's buffer is lost.
            setOnFocusItemChangeListener { item ->
                eventFlow.tryEmit(UIEvent.ItemClicked(item.action))
                showSeason(item.season)
            }
        }

        detailsView = SmartTvDetailsView(context, eventFlow).apply {
            attachTo(this@SmartTvSeasonExplorerView)
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = 0
                height = 0
            }
            // The panel stays hidden until showSeason picks the details case.
            visibility = View.GONE
        }

        // The season explorer style is passed as defStyleAttr, so the carousel's tile size, ratio
        // and scale come from that style. The value 200 is the debounce delay.
        relatedView = RelatedContentsView(context, R.attr.synopsis_season_explorer_style, 200, recyclerViewFactory, eventFlow).apply {
            attachTo(this@SmartTvSeasonExplorerView)
            relatedPresenter.carousel.filterDpadKeys()
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = 0
                height = 0
            }
        }

        // This lets children draw past their own bounds instead of being clipped to them.
        clipChildren = false

        ConstraintSet().run {

            clone(this@SmartTvSeasonExplorerView)

            connect(
                    selectorView.id,
                    TOP,
                    guidelineView.id,
                    TOP,
                    0
            )

            connect(
                    selectorView.id,
                    START,
                    PARENT_ID,
                    START,
                    spacing
            )

            connect(
                    selectorView.id,
                    END,
                    PARENT_ID,
                    END,
                    spacing

            )

            // The details panel and the related row share the same area: both are pinned from the
            // selector's bottom to toPx(24) above the parent's bottom. They can overlap because
            // showSeason keeps only one of them visible.
            connect(
                    detailsView.id,
                    TOP,
                    selectorView.id,
                    BOTTOM,
                    toPx(24)
            )

            connect(
                    detailsView.id,
                    START,
                    PARENT_ID,
                    START,
                    0
            )

            connect(
                    detailsView.id,
                    END,
                    PARENT_ID,
                    END,
                    0
            )

            connect(
                    detailsView.id,
                    BOTTOM,
                    PARENT_ID,
                    BOTTOM,
                    toPx(24)
            )

            connect(
                    relatedView.id,
                    TOP,
                    selectorView.id,
                    BOTTOM,
                    0
            )


            connect(
                    relatedView.id,
                    START,
                    PARENT_ID,
                    START,
                    0
            )

            connect(
                    relatedView.id,
                    END,
                    PARENT_ID,
                    END,
                    0
            )

            connect(
                    relatedView.id,
                    BOTTOM,
                    PARENT_ID,
                    BOTTOM,
                    toPx(24)
            )

            applyTo(this@SmartTvSeasonExplorerView)
        }
    }

    fun setDataModel(dataModel: SeasonExplorerRowModel) {
        currentDataModel = dataModel
        selectorView.run {
            setDataModel(dataModel.seasonSelectorDataModel)
            // This finds the position of the selected season in the items' key order. With keys 1,
            // 2 and 3, season 2 gives position 1. A season that is not among the keys gives -1,
            // which is raised to 0, the first item.
            setDefaultSelected(dataModel.seasonSelectorDataModel.let { it.items.keys.indexOf(it.selected.season).coerceAtLeast(0) })
        }
        // Selecting the item by default does not switch the lower area on its own, so the selected
        // season is shown here explicitly.
        showSeason(dataModel.seasonSelectorDataModel.selected.season)
    }

    /**
     * Shows the chosen entry below the selector: a season's episodes, or the details (the about
     * entry, which has no episodes).
     */
    private fun showSeason(season: Int) {
        val dataModel = currentDataModel ?: return
        val episodes = dataModel.seasonDataModels[season]
        val details = dataModel.detailsDataModel
        // The details are shown only when the season has no episode entry and details exist.
        // Otherwise the related row is shown.
        if (episodes == null && details != null) {
            detailsView.setDataModel(details)
            detailsView.visibility = View.VISIBLE
            relatedView.visibility = View.GONE
        } else {
            // When a season has neither episodes nor details, the related row becomes visible but
            // keeps whatever items it held before.
            episodes?.let { relatedView.setDataModel(it) }
            detailsView.visibility = View.GONE
            relatedView.visibility = View.VISIBLE
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}

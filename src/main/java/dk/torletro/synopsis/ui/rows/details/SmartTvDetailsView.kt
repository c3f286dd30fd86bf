/*
 * Builds a two-row details layout in code and fills it from a DetailsDataModel. The constructor
 * adds every child first, then clones the current layout into a ConstraintSet, connects the edges
 * and applies the set once. The clone copies only the children present when it runs, so the set
 * has to come after all views, guidelines and the barrier are added. The top row puts the
 * description beside the info table. A bottom barrier under both lets the cast and crew lists
 * start below whichever of the two is taller. setDataModel can be called again and shows or hides
 * the two lists on each call.
 */
package dk.torletro.synopsis.ui.rows.details

import dk.soltanex.epg.api.torletro.R
import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.cast.CastListView
import dk.torletro.synopsis.ui.rows.info.InfoTableView
import dk.torletro.synopsis.ui.rows.text.TextDescriptionView
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.DetailsDataModel
import unnamed.addGuidelineTo
import unnamed.addTo
import unnamed.dp
import unnamed.resolveDimensionPx

/**
 * Built only in code: the constructor also takes the event flow, which it passes on to the info
 * table.
 */
@SuppressLint("ViewConstructor")
internal class SmartTvDetailsView(
    context: Context,
    eventFlow: MutableSharedFlow<UIEvent>
) : ConstraintLayout(context) {

    val description: TextDescriptionView
    val info: InfoTableView
    val castList: CastListView
    val crewList: CastListView

    init {
        // Both guidelines inset the content by the theme's base margin on each side, so every row
        // shares the same left and right edges.
        val baseMargin = context.resolveDimensionPx(R.attr.synopsis_baseMargin)
        val leftGuideline = Guideline(context).addGuidelineTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                guideBegin = baseMargin
            }
        }
        val rightGuideline = Guideline(context).addGuidelineTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                guideEnd = baseMargin
            }
        }
        description = TextDescriptionView(context).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
        }
        info = InfoTableView(context, eventFlow).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
        }
        castList = CastListView(context).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
        }
        crewList = CastListView(context).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
        }
        val barrier = Barrier(context).apply {
            type = Barrier.BOTTOM
            // The barrier follows the lower of the description and info bottoms: with a 300px
            // description and a 200px table, the cast list starts at 300px.
            referencedIds = intArrayOf(description.id, info.id)
        }.addTo(this)
        val constraints = ConstraintSet()
        constraints.clone(this)
        // Description constraints
        constraints.connect(description.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraints.connect(description.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
        // The description runs from the left guideline to 64.dp before the info table, so it takes
        // whatever width the table leaves.
        constraints.connect(description.id, ConstraintSet.END, info.id, ConstraintSet.START, 64.dp)
        // Info constraints
        constraints.connect(info.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraints.connect(info.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)
        // Info is 20% of the parent width, held against the right guideline; on a 1920px view that
        // is 384px.
        constraints.constrainPercentWidth(info.id, 0.20f)
        // Cast list constraints
        constraints.connect(castList.id, ConstraintSet.TOP, barrier.id, ConstraintSet.BOTTOM, 0)
        constraints.connect(castList.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
        constraints.connect(castList.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)
        // Crew list constraints
        constraints.connect(crewList.id, ConstraintSet.TOP, castList.id, ConstraintSet.BOTTOM, 24.dp)
        constraints.connect(crewList.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
        constraints.connect(crewList.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)
        constraints.applyTo(this)
    }

    fun setDataModel(dataModel: DetailsDataModel) {
        description.text = dataModel.description
        info.setDataModel(dataModel.infoTable)
        // A null section sets the list to GONE, so it takes no space; ConstraintLayout treats a
        // gone cast list as a point, so the crew list moves up under the barrier.
        dataModel.castSection?.let {
            castList.setDataModel(it)
            castList.isVisible = true
        } ?: run {
            castList.isGone = true
        }

        dataModel.directorSection?.let {
            crewList.setDataModel(it)
            crewList.isVisible = true
        } ?: run {
            crewList.isGone = true
        }
    }
}

/*
 * Builds the season selector screen in code: a CoordinatorLayout wraps a constraint layout that
 * holds a toolbar, a centered season RecyclerView inside a frame container, and two gradient
 * shadows over the list's ends. All views are created in init, and the ConstraintSet wiring is
 * applied last, once every child exists. UI events go through one replay-1 flow that is handed to
 * the toolbar, while the adapter's listener and the constraint layout receive this view.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.dialog.season.MobileSeasonSelectorConstraintLayout
import dk.torletro.synopsis.ui.main.toolbar.ToolbarView
import dk.torletro.synopsis.ui.rows.season.selector.SeasonSelectorDataModel
import dk.torletro.synopsis.ui.utils.VerticalScrollAwareLinearLayoutManager
import dk.torletro.ui.utils.onLayoutParams
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SeasonSelectorView(context: Context) : DataView<View, SeasonSelectorDataModel> {

    /**
     * With replay = 1, collectors that subscribe late still get the latest event;
     * sharedSelectionEvents refers to this same flow instance.
     */
    val selectionEvents = MutableSharedFlow<UIEvent>(replay = 1)
    val sharedSelectionEvents: MutableSharedFlow<UIEvent> = selectionEvents

    override val view: CoordinatorLayout

    val adapter: SeasonListAdapter

    val seasonList: RecyclerView

    val toolbar: ToolbarView

    val topShadow: AppCompatImageView

    val bottomShadow: AppCompatImageView

    init {
        // Each shadow is a two-stop vertical gradient: the top one runs from background to
        // transparent and the bottom one from transparent to background, so both fade toward the
        // middle of the list.
        val bottomShadowColors = IntArray(2)
        val topShadowColors = IntArray(2)
        val backgroundColor = resolveIntAttribute(R.attr.backgroundPrimary, context)
        topShadowColors[0] = backgroundColor

        val coordinatorLayout = CoordinatorLayout(context)
        coordinatorLayout.fitsSystemWindows = true
        view = coordinatorLayout

        val constraintLayout = MobileSeasonSelectorConstraintLayout(context, this)
        constraintLayout.fitsSystemWindows = true
        attachView(constraintLayout, view)
        constraintLayout.onLayoutParams<CoordinatorLayout.LayoutParams> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val seasonAdapter = SeasonListAdapter()
        seasonAdapter.listener = SeasonListListener(this)
        adapter = seasonAdapter

        // Shows the shadows only where the list can still be scrolled
        val observer = ScrollObserver {
            // The lambda reads views that are assigned further down in init, so it relies on
            // scrolling only after construction; at the list's top, canScrollVertically(-1) is
            // false and the top shadow turns INVISIBLE, which keeps its layout space.
            topShadow.visibility = if (seasonList.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
            bottomShadow.visibility = if (seasonList.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE
        }

        val listContainer = FrameLayout(context)
        attachView(listContainer, constraintLayout)
        listContainer.onLayoutParams<ConstraintLayout.LayoutParams> {
            // In ConstraintLayout a size of 0 means match constraints, so the container fills
            // exactly the area that the ConstraintSet below gives it.
            width = 0
            height = 0
        }

        val list = RecyclerView(context)
        attachView(list, listContainer)
        // With clipping off, rows may draw outside their bounds, and the 24 dp top and bottom
        // padding scrolls with the content instead of cropping rows.
        list.setClipChildren(false)
        list.setClipToPadding(false)

        list.layoutManager = VerticalScrollAwareLinearLayoutManager(context)

        list.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        list.adapter = adapter
        list.setPadding(0, dpToPx(24), 0, dpToPx(24))

        // Wrapping and centering keep a short season list in the middle of the container; a longer
        // list is limited to the container's height and scrolls.
        list.onLayoutParams<FrameLayout.LayoutParams> {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        list.addOnScrollListener(observer)
        seasonList = list

        // The toolbar receives sharedSelectionEvents itself, so anything it emits goes into this
        // view's replay-1 flow.
        val toolbarView = ToolbarView(context, 2130969854, sharedSelectionEvents)
        attachView(toolbarView, constraintLayout)
        toolbarView.onLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        toolbar = toolbarView

        val topShadowView = AppCompatImageView(context)
        attachView(topShadowView, constraintLayout)
        val topGradient = GradientDrawable()
        topGradient.setShape(GradientDrawable.RECTANGLE)
        topGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        topShadowColors[1] = resolveIntAttribute(R.attr.transparent, context)
        topGradient.setColors(topShadowColors)
        topShadowView.background = topGradient
        topShadowView.onLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = dpToPx(64)
        }
        topShadow = topShadowView

        val bottomShadowView = AppCompatImageView(context)
        attachView(bottomShadowView, constraintLayout)
        val bottomGradient = GradientDrawable()
        bottomGradient.setShape(GradientDrawable.RECTANGLE)
        bottomGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        bottomShadowColors[0] = resolveIntAttribute(R.attr.transparent, context)
        bottomShadowColors[1] = backgroundColor
        bottomGradient.setColors(bottomShadowColors)
        bottomShadowView.background = bottomGradient
        bottomShadowView.onLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            height = dpToPx(64)
        }
        bottomShadow = bottomShadowView

        // clone starts from the layout params set above; the connections only take effect when
        // applyTo runs after all children are attached.
        val constraints = ConstraintSet()
        constraints.clone(constraintLayout)
        constraints.connect(toolbar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraints.connect(toolbar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(toolbar.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // The container sits between the toolbar's bottom and the parent's bottom, so the list
        // area begins below the toolbar.
        constraints.connect(listContainer.id, ConstraintSet.TOP, toolbar.id, ConstraintSet.BOTTOM, 0)
        constraints.connect(listContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraints.connect(listContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(listContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // The top shadow starts at the container's top edge and overlaps the first 64 dp of the
        // list area just under the toolbar.
        constraints.connect(topShadow.id, ConstraintSet.TOP, listContainer.id, ConstraintSet.TOP, 0)
        constraints.connect(topShadow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(topShadow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // The bottom shadow ends at the parent's bottom, where the container also ends, so it
        // covers the list's last 64 dp.
        constraints.connect(bottomShadow.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraints.connect(bottomShadow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(bottomShadow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraints.applyTo(constraintLayout)
    }
}

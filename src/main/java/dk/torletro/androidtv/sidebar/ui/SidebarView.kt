/*
 * Shows the sidebar as a two-column grid list that turns list-item clicks into UIEvent.ItemClicked
 * values on a shared flow, which it also hands to its adapter. The grid layout manager intercepts
 * D-pad focus searches so focus stays put at the top and bottom ends and passes left or right
 * exits to the focusFinder hook. Items span one or two columns by adapter view type. The
 * padding-offset overrides let the fading edges cover the padding area, because clipToPadding is
 * turned off.
 */
package dk.torletro.androidtv.sidebar.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import dk.torletro.androidtv.sidebar.SidebarType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.EventCallback
import unnamed.ListItem
import unnamed.ObservableItem
import unnamed.SidebarAdapter
import unnamed.SidebarDataModel
import unnamed.dp
import unnamed.insetsOf

class SidebarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attributeSet, defStyleAttr) {
    /**
     * Replay of 1 means a collector that subscribes late still receives the most recent event.
     */
    val uiEvents = MutableSharedFlow<UIEvent>(1)
    val eventFlow: SharedFlow<UIEvent> = uiEvents

    var sidebarType = SidebarType.CONTENT

    private val adapter: SidebarAdapter

    init {
        val layoutInflater = LayoutInflater.from(context)
        adapter = SidebarAdapter(layoutInflater, eventFlow)
        // Assumes every clicked item is a ListItem; any other ObservableItem throws
        // ClassCastException here.
        adapter.onItemClick = EventCallback { item: ObservableItem ->
            item as ListItem
            uiEvents.tryEmit(UIEvent.ItemClicked(item.action))
        }
        // The same spacing feeds both decorations, so gaps between rows and between columns match.
        val itemSpacing = 10.dp
        addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(insetsOf(itemSpacing, itemSpacing))
            }
        )
        addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
                setDrawable(insetsOf(itemSpacing, itemSpacing))
            }
        )
        // With clipToPadding off on the next line, items scroll through the 12dp top and 32dp
        // bottom padding instead of being cut off at it.
        setPadding(0, 12.dp, 0, 32.dp)
        clipToPadding = false
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(8.dp)

        val grid = object : GridLayoutManager(context, 2) {
            // Walks up from a view to its ancestor that is a direct child of this list
            private fun findDirectChild(view: View): View {
                return if (view.parent == this@SidebarView) {
                    view
                } else {
                    findDirectChild(view.parent as View)
                }
            }

            // Returns the view to focus instead, or null to let the default search run
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                // Focus may sit on a view nested inside a grid item, so decisions are based on the
                // item that is the list's direct child.
                val firstParent = findDirectChild(focused)

                when (direction) {
                    View.FOCUS_UP -> {
                        val pos = getPosition(firstParent)
                        when (pos) {
                            // Returning the focused view keeps focus where it is, so UP on the
                            // first item goes nowhere.
                            0 -> return focused
                            // Position 1 also holds focus when it is itself of type 0 or when item
                            // 0 has view type 5.
                            1 -> if (adapter.getItemViewType(pos) == 0
                                || adapter.getItemViewType(0) == 5
                            ) {
                                return focused
                            }
                        }
                    }

                    View.FOCUS_LEFT -> {
                        // A first LEFT press from a nested view moves focus onto its enclosing
                        // item before any exit is tried.
                        if (focused != firstParent) {
                            return firstParent
                        }
                        // Example: at width 400 the midpoint is 200, so a left-column or
                        // full-width item (left 0) exits through focusFinder, while a right-column
                        // item (left about 205) falls through to the default search.
                        if (firstParent.left < this@SidebarView.measuredWidth / 2) {
                            return this@SidebarView.focusFinder?.invoke(direction) ?: focused
                        }
                    }

                    View.FOCUS_RIGHT -> {
                        // Mirrors LEFT: items whose right edge passes the midpoint, meaning the
                        // right column or full-width rows, exit sideways through focusFinder.
                        if (firstParent.right > this@SidebarView.measuredWidth / 2) {
                            return this@SidebarView.focusFinder?.invoke(direction) ?: focused
                        }
                    }

                    View.FOCUS_DOWN -> {
                        // DOWN on the last adapter position keeps focus instead of leaving the
                        // list.
                        if (getPosition(firstParent) == this@SidebarView.adapter.itemCount - 1) {
                            return focused
                        }
                    }
                }

                // Null lets GridLayoutManager run its normal focus search.
                return null
            }
        }

        // Items of view type 0 take one column, all others span the full row
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With two spans, two consecutive type-0 items share a row, and any other type fills a
            // row alone.
            override fun getSpanSize(position: Int): Int {
                return if (this@SidebarView.adapter.getItemViewType(position) == 0) {
                    1
                } else {
                    2
                }
            }
        }
        layoutManager = grid

        setAdapter(adapter)
    }

    fun setDataModel(dataModel: SidebarDataModel) {
        // Replaces the adapter's items with those of the given model.
        adapter.setItems(dataModel.items)
    }

    /**
     * Gets the View.FOCUS_* direction and returns the view outside the list that should take
     * focus. When the hook is unset or returns null, focus stays on the current view.
     */
    var focusFinder: ((Int) -> View?)? = null

    override fun getTopPaddingOffset(): Int {
        // The negative offset moves the top fade up by paddingTop, to the outer edge of the view,
        // whenever padding is not clipped.
        return if (clipToPadding) 0 else -paddingTop
    }

    override fun getBottomPaddingOffset(): Int {
        return if (clipToPadding) 0 else paddingBottom
    }

    /**
     * When this returns true, the fading-edge drawing uses the two offsets above.
     */
    override fun isPaddingOffsetRequired(): Boolean {
        return !clipToPadding
    }
}

/*
 * Lays out a horizontal row of menu item views built from a list of NavigationState models, one
 * child per model in the same order, so a child index also indexes dataModels. While the view is
 * attached to a window, it listens to every global focus change. The focused child becomes the
 * only selected one, and a child that loses focus to a view outside the row stays activated.
 * Callbacks report whether focus is inside the row and which item gained it. When focus enters the
 * row, it goes to the last focused child, or else to the child at defaultFocusedChild.
 */
package dk.torletro.androidtv.main.ui.menu

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.children

import dk.torletro.androidtv.main.ui.menu.image.ImageMenuItemView
import dk.torletro.androidtv.main.ui.menu.search.SearchMenuItemView
import dk.torletro.androidtv.main.ui.menu.text.TextMenuItemView

import unnamed.ImageMenuItemDataModel
import unnamed.NavigationState
import unnamed.SearchMenuItemDataModel
import unnamed.TextMenuItem
import unnamed.ViewScopeFactory
import unnamed.guid2

class HorizontalMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Set only by setDataModel. Entry i describes child i, which findItem and setSelected rely on.
     */
    var dataModels: List<NavigationState>? = null
        private set

    /**
     * Called on every global focus change in the window, with true only when the new focus is one
     * of the children.
     */
    var focusChangedCallback: ((Boolean) -> Unit)? = null

    /**
     * Child index that receives focus when it enters the row and no child was remembered; ignored
     * when it is not below childCount.
     */
    var defaultFocusedChild: Int = DEFAULT_INDEX

    /**
     * Supplies the view that receives focus when moving down; if it is unset or returns null, the
     * normal search runs.
     */
    var downFocusSearch: (() -> View?)? = null

    /**
     * Invoked only with true, when a child gains focus; an item losing focus is not reported here.
     */
    var itemFocusChangedCallback: ((NavigationState, Boolean) -> Unit)? = null

    /**
     * Last child that gained focus. setDataModel resets it so that restoring focus never targets a
     * removed view.
     */
    private var focusedView: View? = null

    init {
        orientation = HORIZONTAL
        isHorizontalScrollBarEnabled = true
    }

    /**
     * Clears both flags on every child without moving focus, so selectedItem returns null until
     * focus changes again.
     */
    fun clearSelection() {
        children.forEach {
            it.isSelected = false
            it.isActivated = false
        }
    }

    /**
     * Makes each child added this way wrap its width and fill the row's height; setDataModel adds
     * its items through this overload.
     */
    override fun addView(child: View) {
        super.addView(child)
        val lp = child.layoutParams as LinearLayout.LayoutParams
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        child.layoutParams = lp
    }

    /**
     * Returns the model at the index of the first matching child, or null when nothing matches, no
     * models are set, or the index is past the model list.
     */
    fun findItem(predicate: (View) -> Boolean): NavigationState? {
        children.forEachIndexed { index, view ->
            if (predicate(view)) {
                return dataModels?.getOrNull(index)
            }
        }
        return null
    }

    fun findSearchItem() = children.firstOrNull { it is SearchMenuItemView } as? SearchMenuItemView

    // Focus never leaves the menu upwards; downwards it goes to downFocusSearch's view when there is one
    override fun focusSearch(focused: View?, direction: Int): View? {
        return when (direction) {
            View.FOCUS_UP -> null
            View.FOCUS_DOWN -> downFocusSearch?.invoke() ?: super.focusSearch(focused, direction)
            else -> super.focusSearch(focused, direction)
        }
    }

    /**
     * onGlobalFocusChanged keeps the selected flag on the focused child only, so this is the
     * focused item's model or null.
     */
    val selectedItem: NavigationState?
        get() = findItem { it.isSelected }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and removed on detach, so the listener lives only as long as the
        // window.
        viewTreeObserver?.addOnGlobalFocusChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
    }

    /**
     * Example: focus moves from child 1 to child 2, so child 1 is cleared and then only child 2 is
     * selected. If focus moves from child 1 to a view below the row, child 1 is left activated and
     * unselected.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val isInnerView = children.contains(oldFocus)
        val isOuterView = children.contains(newFocus)

        if (isInnerView) {
            // The item that focus left the row from stays activated as the current item until
            // focus comes back into the row.
            oldFocus?.isActivated = !isOuterView
            oldFocus?.isSelected = false
        }

        if (isOuterView) {
            children.forEach {
                it.isActivated = false
                it.isSelected = it == newFocus
            }
            focusedView = newFocus

            findItem { it == newFocus }?.let { itemFocusChangedCallback?.invoke(it, true) }
        }

        // Also runs for focus changes that involve no child, and then reports false.
        focusChangedCallback?.invoke(isOuterView)
    }

    /**
     * Returns the result of requestFocus on the remembered child or the default child, trying them
     * in that order, before falling back to the normal descendant search.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        focusedView?.let { return it.requestFocus() }
        // Keeps the index below the last child; for a negative index getChildAt returns null,
        // which also falls through to the normal search.
        if (childCount > defaultFocusedChild) {
            getChildAt(defaultFocusedChild)?.let { return it.requestFocus() }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /**
     * Replaces every child. A model of any type other than the three handled ones throws
     * IllegalStateException through error.
     */
    fun setDataModel(list: List<NavigationState>) {
        dataModels = list
        removeAllViews()
        focusedView = null

        val views = list.map {
            when (it) {
                is SearchMenuItemDataModel -> SearchMenuItemView(context).also { view -> view.setDataModel(it) }
                is TextMenuItem -> TextMenuItemView(context).also { view -> view.setDataModel(it) }
                is ImageMenuItemDataModel -> ImageMenuItemView(context).also { view -> view.setDataModel(it) }
                else -> error("Unsupported menu item: $it")
            }
        }

        // Hidden items are still added, only dimmed to 30% opacity, so child indexes stay aligned
        // with model indexes.
        views.forEachIndexed { index, view ->
            if (list[index].visible) {
                ViewScopeFactory.setVisualState(view,  true)
            } else {
                ViewScopeFactory.setVisualState(view,  false)
                view.alpha = 0.30F
            }
            addView(view)
        }
    }

    /**
     * Example: guid2 values a, b, c and setSelected("x", "c") give index 2, so child 2 requests
     * focus and onGlobalFocusChanged then selects it. No match, or no models, gives -1 and nothing
     * happens.
     */
    fun setSelected(itemId1: String, itemId2: String?) {
        val selected = dataModels?.indexOfFirst {
            val guid = it.guid2
            guid == itemId1 || guid == itemId2
        } ?: -1

        val childCount = childCount

        if (childCount > 0 && selected > -1 && selected < childCount) {
            getChildAt(selected).requestFocus()
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}

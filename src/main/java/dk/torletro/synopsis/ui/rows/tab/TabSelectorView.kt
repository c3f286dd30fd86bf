/*
 * Lays out tabs in a flexbox list that does not scroll, and marks only the clicked tab as
 * selected. Clicks arrive through the adapter's callback. A click on an unselected tab rewrites
 * every tab's selected flag, asks each tab to refresh, and then emits a tab-selected event on the
 * shared UI event flow.
 */
package dk.torletro.synopsis.ui.rows.tab

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.UIEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.EventCallback
import unnamed.ObservableItem
import unnamed.TabSelectorAdapter
import unnamed.TabSelectorDataModel
import unnamed.TabSelectorItemDataModel

@SuppressLint("ViewConstructor")
internal class TabSelectorView(context: Context, eventFlow: MutableSharedFlow<UIEvent>) : RecyclerView(context) {

    private val tabAdapter: TabSelectorAdapter

    init {
        clipChildren = false
        clipToPadding = false

        layoutManager = object :
            FlexboxLayoutManager(context) {
            // Both scroll directions are turned off, so every tab has to fit within the view's own
            // bounds.
            override fun canScrollHorizontally(): Boolean = false
            override fun canScrollVertically(): Boolean = false
        }.apply {
            flexDirection = 0
            flexWrap = 0
            justifyContent = JustifyContent.FLEX_START
        }

        val itemAdapter = TabSelectorAdapter()
        adapter = itemAdapter
        itemAdapter.itemClickCallback = object : EventCallback<ObservableItem> {
            override fun accept(item: ObservableItem) {
                val model = item as TabSelectorItemDataModel
                // Clicking a tab that is already selected does nothing and emits no event.
                if (!model.selected) {
                    // Mark only the clicked tab as selected.
                    tabAdapter.currentList.forEach {
                        val tab = it as TabSelectorItemDataModel
                        tab.selected = it == model
                        tab.notifyChanged()
                    }
                    // tryEmit does not suspend. If the flow has no room in its buffer, it returns
                    // false and the event is dropped.
                    eventFlow.tryEmit(UIEvent.ItemClicked(SynopsisAction.TabSelected()))
                }
            }
        }

        // This is assigned after the callback is set up, but the callback only reads tabAdapter
        // when a click arrives, and by then it is set.
        tabAdapter = itemAdapter
    }

    fun setDataModel(dataModel: TabSelectorDataModel) {
        throw NullPointerException()
    }
}

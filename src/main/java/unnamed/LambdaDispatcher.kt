/*
 * Bundles eleven tagged one-argument callbacks and a fallback into one function object: invoke
 * casts target to the object that branch captured and p1 to its input, so pairing a tag with the
 * wrong target or argument fails with ClassCastException. Tags 1 to 8 drive Android TV screens
 * (main navigation sidebar, focus state, category errors, search rendering, search-state relay,
 * action dialog, recording card errors, season selector scrolling) and return Unit, as do 9 and
 * 11; tag 10 returns the ktor call's result and every other tag returns a newly built Throwable.
 */
package unnamed

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.MainNavFragment
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.androidtv.sidebar.ui.UIEvent
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment
import dk.torletro.ott.leanback.search.SearchFragment
import dk.torletro.ott.leanback.search.SearchState
import dk.torletro.ott.leanback.ui.ActionDialogFragment
import dk.torletro.ott.leanback.ui.view.content.TvRecordingCardView
import dk.torletro.synopsis.ui.rows.season.selector.SmartTvSeasonSelectorView
import java.lang.reflect.Constructor

/**
 * Runs one of several small callbacks, chosen by [tag], with [target] as its captured value.
 */
class LambdaDispatcher(
    val tag: Int,
    val target: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            // Expands the main menu, then resets every sidebar view by calling O0(0) on its layout
            // manager and setting it GONE, so that only the sidebar matching the menu item is
            // shown afterwards. Nothing beyond the expand call happens when mainScreenController
            // is null.
            1 -> {
                val fragment = target as MainNavFragment
                val menuItem = p1 as NavigationStateMainMenu
                fragment.mainScreenController?.setMenuExpanded(true)
                val controller = fragment.mainScreenController
                if (controller != null) {
                    val index = controller.menuItems.indexOf(menuItem)
                    val sidebarFragment = controller.sidebarFragment
                    sidebarFragment.sidebarViews()?.forEach { sidebarView ->
                        sidebarView.layoutManager?.O0(0)
                        sidebarView.visibility = View.GONE
                    }
                    // The menu item must be present in menuItems and sidebarViews must hold at
                    // least index + 1 views; otherwise get throws.
                    val view = sidebarFragment.sidebarViews()?.toList()?.get(index)
                    if (view != null) {
                        // Focus the first focusable child of the selected sidebar
                        for (i in 0 until view.childCount) {
                            val child = view.getChildAt(i)?.takeIf { it.isFocusable }
                            if (child != null) {
                                child.requestFocus()
                                break
                            }
                        }
                        // A view that isn't VISIBLE fades from alpha 0 to 1 over 400 ms, with
                        // RunnableDispatcher(4, view) as the start action; the SwitchSidebar event
                        // is emitted afterwards either way.
                        if (view.visibility != View.VISIBLE) {
                            view.alpha = 0f
                            val animator = view.animate()
                            animator.alpha(1f)
                            animator.setDuration(400L)
                            animator.withStartAction(RunnableDispatcher(4, view))
                        }
                        view.uiEvents.emit(UIEvent.SwitchSidebar(SidebarAction.Show(view.sidebarType)))
                    }
                }
                Unit
            }
            // Copies the latest cc1 focus flag into the ps2 target's value.
            2 -> {
                val isFocused = target as ps2<Boolean>
                val focusState = p1 as cc1
                isFocused.value = focusState.isFocused
                Unit
            }
            // Handles a failed category load: passes the throwable to sr4.a.d, hides the loading
            // indicator and shows the unknown-error toast.
            3 -> {
                val fragment = target as ExpandedCategoryFragment
                val error = p1 as Throwable
                sr4.a.d(error)
                fragment.loadingIndicator.hide()
                Toasts.show(fragment.m0(), R.string.ErrorUnknownTitle, 0)
                Unit
            }
            // Renders a SearchViewState onto SearchFragment; a null state fails at the !! cast.
            4 -> {
                val fragment = target as SearchFragment
                val state = (p1 as SearchViewState?)!!
                fragment.searchProgressBar.setVisible(state.isLoading)
                val isLoading = state.isLoading
                val infoText = fragment.searchInfoTextView
                // Each error status gets its message; Loading and Idle clear the text, which is
                // hidden while loading anyway.
                when (state.status) {
                    SearchState.MinCharRequired -> infoText.setText(R.string.SearchMinCharRequiredTitle)
                    SearchState.NoConnection -> infoText.setText(R.string.NetworkControlConnectionTitle)
                    SearchState.UnknownError -> infoText.setText(R.string.ErrorUnknownTitle)
                    SearchState.EmptyResults -> infoText.setText(R.string.SearchEmptyResultsTitle)
                    SearchState.Loading, SearchState.Idle -> infoText.text = ""
                }
                infoText.setVisible(!isLoading)
                val text = fragment.searchTextField.text
                // History shows only when the query field is empty, history exists and there are
                // no results; e.g. an empty query with 3 history entries and 0 results shows it,
                // and typing one character hides it. Its grid loses focusability with it.
                val showHistory = text.isEmpty() && state.history.isNotEmpty() && state.results.isEmpty()
                fragment.searchHistoryLayout.setVisible(showHistory)
                fragment.searchHistoryGridView.isFocusable = showHistory
                fragment.verticalGridView.visibility = if (state.results.isNotEmpty()) View.VISIBLE else View.GONE
                // The assistant hint depends only on availability and empty results, so it can
                // show together with the history.
                val showAssistantInfo = fragment.googleAssistantSupport.isAvailable() && state.results.isEmpty()
                fragment.googleAssistantInfoLayout.visibility = if (showAssistantInfo) View.VISIBLE else View.GONE
                if (showAssistantInfo) {
                    val secondPart = fragment.googleAssistantSecondPart
                    val partTwo = SpannableString(fragment.J(R.string.SearchGoogleAssistantPartTwoAndroidTV))
                    val partThree = SpannableString(fragment.J(R.string.SearchGoogleAssistantPartThreeAndroidTV))
                    val context = fragment.F()
                    // The icon span is null when there is no context or the drawable can't be
                    // loaded.
                    val span = if (context != null) {
                        val drawable = ed0.c.b(context, 2131231034)
                        if (drawable != null) {
                            drawable.setBounds(0, 0, dpToPx(12), dpToPx(12))
                            ImageSpan(drawable, 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // With a 10-character partTwo, the span below covers indices 9 and 10: the
                    // last character of part two and the first of part three.
                    val builder = SpannableStringBuilder()
                    builder.append(partTwo)
                    builder.append(partThree)
                    // Icon replaces the characters around the join of both parts
                    builder.setSpan(span, partTwo.length - 1, partTwo.length + 1, 33)
                    secondPart.text = builder
                }
                // While loading, the history adapter and the results adapter keep their previous
                // contents.
                if (!state.isLoading) {
                    val adapter = fragment.searchHistoryAdapter
                    val items = state.history
                    val adapterItems = adapter.items
                    adapterItems.clear()
                    items.map { adapterItems.add(it) }
                    // Removal must be notified with the old shownCount before it is overwritten;
                    // e.g. 5 old and 3 new entries notify removal of 0..5, insertion of 0..3, then
                    // store 3.
                    adapter.notifyItemRangeRemoved(0, adapter.shownCount)
                    adapter.notifyItemRangeInserted(0, items.size)
                    adapter.shownCount = items.size
                    // Empty results leave resultsAdapter untouched, so old results stay in it
                    // while the grid is GONE.
                    if (state.results.isNotEmpty()) {
                        fragment.resultsAdapter.g(state.results, fragment.resultsDiffCallback)
                    }
                }
                Unit
            }
            // Relays the search Boolean to onSearchStateChanged; nothing happens when that
            // callback is null.
            5 -> {
                val mainBrowseFragment = target as MainBrowseFragment
                val value = p1 as Boolean
                mainBrowseFragment.onSearchStateChanged?.invoke(value)
                Unit
            }
            // The action is marked selected on the dialog before onActionClick receives it.
            6 -> {
                val dialog = target as ActionDialogFragment
                val action = p1 as ActionDialogFragment.Action
                dialog.selectAction(action)
                dialog.onActionClick.invoke(action)
                Unit
            }
            // When the series check fails, the series indicator is hidden and a wrapped Exception
            // whose message includes the error's string form goes to sr4.a.d.
            7 -> {
                val cardView = target as TvRecordingCardView
                val error = p1 as Throwable
                cardView.seriesIndicator.visibility = View.GONE
                sr4.a.d(Exception("Failed to check if series recording on recording view $error"))
                Unit
            }
            // Adds the delta to the scroll offset and calls update before reading offset back, so
            // any change update makes is included.
            8 -> {
                val selectorView = target as SmartTvSeasonSelectorView
                val delta = p1 as Int
                val scrollState = selectorView.scrollState
                scrollState.offset += delta
                scrollState.update()
                val offset = scrollState.offset
                // Reported position is offset plus 16 dp, capped at maxOffset; e.g. offset 40,
                // dpToPx(16) = 32 and maxOffset 60 give min(72, 60) = 60.
                val position = Integer.min(dpToPx(16) + offset, scrollState.maxOffset)
                scrollState.onOffsetChanged.invoke(position)
                Unit
            }
            // Closes the okhttp3.p target when non-null; p1 is ignored.
            9 -> {
                val response = target as okhttp3.p?
                response?.close()
                Unit
            }
            // Only branch that returns the delegate's result instead of Unit.
            10 -> io.ktor.client.plugins.c.a(target as un1, p1 as rn1)
            // Appends k30.g of each byte to the captured StringBuilder, so repeated calls build
            // one string.
            11 -> {
                (target as StringBuilder).append(k30.g(p1 as Byte))
                Unit
            }
            else -> {
                // Any other tag, including 0: creates a Throwable through the public no-argument
                // constructor and sets p1 as its cause; reflective failures propagate, and
                // initCause throws IllegalStateException if the constructor already set a cause.
                val constructor = target as Constructor<*>
                val cause = p1 as Throwable
                val exception = constructor.newInstance() as Throwable
                exception.initCause(cause)
                exception
            }
        }
    }
}

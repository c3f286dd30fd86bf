package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The content under MainNavFragment's top menu: one fragment that shows the page of the selected
 * primary item, the search results and the top bar's visibility.
 */
interface ContentController {
    val fragment: Fragment

    fun bind(topBarStatus: MutableStateFlow<TopBarStatus>)

    /** The view focus moves to when it leaves the content upwards. */
    fun onFocusExit(callback: () -> View?)

    fun onNavigated(callback: () -> Unit)

    fun onReady(callback: () -> Unit)

    fun select(guid: String)

    fun updateQuery(query: String)

    fun setTopBarVisible(visible: Boolean)

    fun setVisible(visible: Boolean)
}

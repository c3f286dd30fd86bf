package unnamed

import android.view.View
import dk.torletro.androidtv.main.MainScreenController

/**
 * The focus finder of the sidebar opened from the secondary menu item at [index]: a sideways move
 * out of the sidebar collapses it and gives focus back to that item.
 */
class ActionCallback(
    private val controller: MainScreenController,
    private val index: Int,
) : (Int) -> View? {

    override fun invoke(direction: Int): View? {
        controller.setSidebarExpanded(false)
        return controller.secondaryMenuView.getChildAt(index)
    }
}

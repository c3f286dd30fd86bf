package unnamed

import android.view.View

/**
 * Finds the view that takes focus when it leaves a sidebar sideways, from the focus direction.
 */
typealias SidebarListener = (Int) -> View?

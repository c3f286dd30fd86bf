/*
 * Exposes a SuspendingPointerInputFilter through its getPointerFilter method.
 */
package unnamed

import androidx.compose.ui.input.pointer.SuspendingPointerInputFilter

interface PointerFilterProvider : androidx.compose.ui.b.b {
    fun getPointerFilter():SuspendingPointerInputFilter
}

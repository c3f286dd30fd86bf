/*
 * Gets pointer events once per dispatch pass, plus cancellation; removal and reset do nothing by
 * default.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass

interface PointerInputFilter : BaseNode {
    fun onPointerEvent(pointerEvent: PointerEventData, pass: PointerEventPass, size: Long)
    fun onCancelPointerInput()
    fun onRemoved() {}
    fun onPointerReset() {}
}

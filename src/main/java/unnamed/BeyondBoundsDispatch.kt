/*
 * Runs a block inside the beyond-bounds layout supplied through the focus target's modifier local,
 * translating a focus direction into the matching layout direction.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.ModifierLocalBeyondBoundsLayout

object BeyondBoundsDispatch {
    fun <T> FocusTargetModifierNode.dispatchBeyondBounds(direction: FocusDirection, block: (BeyondBoundsLayout.BeyondBoundsScope) -> T): T? {
        val beyondBounds = ModifierLocalBeyondBoundsLayout.current

        // Returns null without calling block when no beyond-bounds layout is provided; directions
        // other than the six mapped ones, such as Enter or Exit, throw IllegalStateException.
        return beyondBounds?.layout(
            when (direction) {
                FocusDirection.Down -> BeyondBoundsLayout.LayoutDirection.Below
                FocusDirection.Up -> BeyondBoundsLayout.LayoutDirection.Above
                FocusDirection.Left -> BeyondBoundsLayout.LayoutDirection.Left
                FocusDirection.Right -> BeyondBoundsLayout.LayoutDirection.Right
                FocusDirection.Next -> BeyondBoundsLayout.LayoutDirection.After
                FocusDirection.Previous -> BeyondBoundsLayout.LayoutDirection.Before
                else -> error("Unsupported direction for beyond bounds layout")
            },
            block
        )
    }
}

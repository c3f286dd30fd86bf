/*
 * Hit tests pointer changes against a layout tree and dispatches them through hit paths held by a
 * MeasureHelper. hitTest has the LayoutCalculator turn the request into pointer changes. For each
 * qualifying pointer it collects hit targets from the root node and records them as that pointer's
 * hit path. It then dispatches all changes and folds the outcome into DispatchResult bit flags.
 * The inProgress flag is shared by hitTest and reset, so neither does any work while a hit test is
 * running.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

/**
 * Helper class that takes a [LayoutNode] and hit tests it against
 * pointer input changes in [hitTest].
 */
internal class LayoutHitTester(private val root: LayoutNode) {
    private val measureHelper = MeasureHelper(root.A.b)
    private val layoutCalculator = LayoutCalculator()
    private val hitList = HitResultList<PointerInputFilter>()
    private var inProgress = false

    /**
     * Hit tests the changed pointers and dispatches the changes.
     *
     * @return a combination of [DispatchResult] flags.
     */
    fun hitTest(
        request: HitTestRequest,
        positionCalculator: LongConverter,
        isTouchEvent: Boolean
    ): Int {
        // A nested call made while dispatching returns 0 and touches no state.
        if (inProgress) {
            return DispatchResult.NO_DISPATCHED
        }

        inProgress = true
        try {
            val pointerInputChanges =
                layoutCalculator.calculate(request, positionCalculator)

            // While any pointer is pressed, only pointers that just went down are hit tested
            val pTouchOrMouse = pointerInputChanges.pointers.values.any { it.pressed || it.previousPressed }


          pointerInputChanges.pointers
                .forEach { pointerInputChange ->
                    if (pTouchOrMouse && !HitPointerUtils.changedToDown(pointerInputChange.value)) {
                        return@forEach
                    } else {
                        root.F(
                            pointerInputChange.value.position,
                            hitList,
                            MiscUtils.intsEqual(pointerInputChange.value.type, 1),
                            true
                        )

                        if (!hitList.isEmpty()) {
                            measureHelper.addHitPath(
                               pointerInputChange.value.id,
                                hitList
                            )
                            // The same list is reused for every pointer, so it is cleared after
                            // each path is recorded to keep one pointer's hits out of the next.
                            hitList.clear()
                        }
                    }
                }

            // This runs after all new paths are added and before dispatch, so dispatchChanges
            // works on the updated path tree.
            measureHelper.root.removeDetached()

            var result = DispatchResult.NO_DISPATCHED
            if (measureHelper.dispatchChanges(pointerInputChanges, isTouchEvent)) {
                result = result or DispatchResult.DISPATCHED_TO_AT_LEAST_ONE
            }

            // Flags a pointer that moved and whose change was consumed
            if (pointerInputChanges.pointers.values.any {
                    !FloatConstants.areEqual(
                        HitPointerUtils.positionChange(it, true),
                        FloatConstants.ZERO
                    ) && it.isConsumed
                }
            ) {
                // Flags are combined bitwise, so a dispatch that also has a consumed move returns
                // 0x1 or 0x2, which is 3.
                result = result or DispatchResult.INITIALLY_CONSUMED_DOWN
            }

            return result
        } finally {
            inProgress = false
        }
    }

    /**
     * Reset all internal data.
     */
    fun reset() {
        // A reset requested from inside a running hit test, for example during dispatch, is
        // ignored rather than clearing paths in use.
        if (!inProgress) {
            layoutCalculator.previousPointers.clear()
            val hitPathRoot = measureHelper.root
            hitPathRoot.cancelAll()
            hitPathRoot.children.clearAll()
        }
    }

    private object DispatchResult {
        const val NO_DISPATCHED: Int = 0x0

        const val DISPATCHED_TO_AT_LEAST_ONE = 0x1

        const val INITIALLY_CONSUMED_DOWN = 0x2
    }
}

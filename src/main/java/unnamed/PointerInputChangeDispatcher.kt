/*
 * Fans pointer events out to child input nodes held in a NodeVector that starts with 16 slots.
 * Each dispatch method calls every child in order and returns true if any child did, without
 * stopping at the first true. dispatchFinalEvent prunes children whose modifier is detached once
 * dispatch ends. cleanUp drops and cancels children that track no pointer ids and recurses into
 * the rest.
 */
package unnamed

open class PointerInputChangeDispatcher {

    val children: NodeVector<PointerInputNode> = NodeVector(arrayOfNulls<PointerInputNode>(16))

    open fun dispatchChanges(
        changes: Map<PointerKey, PointerChange>,
        parentCoordinates: NodeCoordinates,
        internalPointerEvent: PointerEventState,
        isInBounds: Boolean
    ): Boolean {
        val size = children.size
        var hasDispatched = false
        val content = children.content
        for (index in 0 until size) {
            // The child call comes first in the OR, so every child receives the changes even after
            // an earlier one returned true.
            hasDispatched = (content[index] as PointerInputNode)
                .dispatchChanges(changes, parentCoordinates, internalPointerEvent, isInBounds) || hasDispatched
        }
        return hasDispatched
    }

    open fun removeDetachedNodes(internalPointerEvent: PointerEventState) {
        // Walks backwards so that removing an index does not shift children still waiting to be
        // checked.
        for (index in children.size - 1 downTo 0) {
            if ((children.content[index] as PointerInputNode).modifier.isDetached) {
                children.removeAt(index)
            }
        }
    }

    open fun cancelAll() {
        val size = children.size
        val content = children.content
        for (index in 0 until size) {
            (content[index] as PointerInputNode).cancelAll()
        }
    }

    open fun dispatchFinalEvent(internalPointerEvent: PointerEventState): Boolean {
        val size = children.size
        var dispatchHit = false
        val content = children.content
        for (index in 0 until size) {
            dispatchHit = (content[index] as PointerInputNode).dispatchFinalEvent(internalPointerEvent) || dispatchHit
        }
        // Pruning runs only after every child has seen the final event.
        removeDetachedNodes(internalPointerEvent)
        return dispatchHit
    }

    open fun dispatchFinalChanges(
        changes: Map<PointerKey, PointerChange>,
        parentCoordinates: NodeCoordinates,
        internalPointerEvent: PointerEventState,
        isInBounds: Boolean
    ): Boolean {
        val size = children.size
        var hasDispatched = false
        val content = children.content
        for (index in 0 until size) {
            hasDispatched = (content[index] as PointerInputNode)
                .dispatchFinalChanges(changes, parentCoordinates, internalPointerEvent, isInBounds) ||
                hasDispatched
        }
        return hasDispatched
    }

    fun cleanUp() {
        var index = 0
        // The index advances only when a node is kept; after removeAt, the next child slides into
        // the same index.
        while (index < children.size) {
            val node = children.content[index] as PointerInputNode
            // Nodes without pointers are removed and cancelled.
            if (!node.pointerIds.isNotEmpty()) {
                children.removeAt(index)
                node.cancelAll()
            } else {
                ++index
                node.cleanUp()
            }
        }
    }
}

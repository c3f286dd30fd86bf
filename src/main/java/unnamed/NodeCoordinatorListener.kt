/*
 * Lets an implementer receive a NodeCoordinator through one attach callback.
 */
package unnamed

import androidx.compose.ui.node.NodeCoordinator

interface NodeCoordinatorListener : androidx.compose.ui.b.b_2 {
    fun attachCoordinator(nodeCoordinator: NodeCoordinator)
}

/*
 * A modifier element that is handed a NodeCoordinator through attachCoordinator.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.NodeCoordinator

interface CoordinatorListener : Modifier.Element {
    fun attachCoordinator(coordinator: NodeCoordinator)
}

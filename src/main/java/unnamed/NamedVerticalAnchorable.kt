/*
 * A vertical anchor that keeps an id and passes jobs and index to its base.
 */
package unnamed

import androidx.constraintlayout.compose.BaseVerticalAnchorable
import androidx.constraintlayout.compose.State

class NamedVerticalAnchorable(index: Int, val id: Any, jobs: ArrayList<(State) -> Unit>) : BaseVerticalAnchorable(jobs, index)

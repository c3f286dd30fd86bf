/*
 * Contract for running a suspending ProgressListener block under a MutatePriority.
 */
package unnamed

import androidx.compose.foundation.MutatePriority

interface Mutator {
    suspend fun mutate(priority: MutatePriority, block: suspend ProgressListener.() -> Unit)
}

/*
 * Collects this flow in the owner's lifecycle scope, pausing while the lifecycle is below STARTED
 * and resuming on restart.
 */
package dk.torletro.androidtv.main.ui.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Cancel the returned Job to stop collecting before the owner is destroyed.
 */
fun <T> Flow<T>.collectWithLifecycle(lifecycleOwner: LifecycleOwner, block: suspend (T) -> Unit): Job = lifecycleOwner.lifecycleScope.launch {
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(block)
}

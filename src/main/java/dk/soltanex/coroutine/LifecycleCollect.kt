package dk.soltanex.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects while the owner is at least STARTED. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, block: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch { flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect { block(it) } }

/** Like collectWithLifecycle, but a new collection under the same key replaces the previous one. */
fun <T> Flow<T>.collectUniquelyWithLifecycle(scope: SingleRunningScope, key: String, owner: LifecycleOwner, block: suspend (T) -> Unit): Job =
    scope.launchKeyed(key) { flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect { block(it) } }

package dk.torletro.androidtv.main.ui.banner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * The block runs only while the lifecycle is at least STARTED; upstream is cancelled below that
 * and restarted on return.
 */
suspend fun <T> collectWithLifecycle(flow: Flow<T>, lifecycleOwner: LifecycleProvider, block: suspend (T) -> Unit) {
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect(block)
}

/*
 * Bridges Android content-change callbacks and coroutine flows: observeAsFlow turns a
 * ContentObserver into a Flow of Unit ticks, and both publishEmissionsOn overloads launch a
 * coroutine that copies each collected value into a MutableStateFlow and return that coroutine's
 * Job so the caller can cancel it.
 */
package dk.soltanex.coroutine

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Convert ContentObserver registration into a [Flow].
 */
public fun ContentResolver.observeAsFlow(uri: Uri): Flow<Unit> {
    return callbackFlow {
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                trySend(Unit)
            }
        }
        // Sends one tick before registering, so a collector can load the current data at once
        // rather than only after the first change.
        trySend(Unit)
        // Passing true also reports changes to URIs below this one.
        registerContentObserver(uri, true, observer)
        awaitClose {
            unregisterContentObserver(observer)
        }
    }
}

public fun <T : Any> Flow<T>.publishEmissionsOn(destinationFlow: MutableStateFlow<T>, coroutineScope: CoroutineScope): Job {
    return coroutineScope.launch {
        collect {
            destinationFlow.value = it
        }
    }
}

public fun <T : Any> Flow<T>.publishEmissionsOn(destinationFlow: MutableStateFlow<T>, coroutineScope: SingleRunningScope, tag: String): Job {
    return coroutineScope.launchKeyed(tag) {
        collect {
            destinationFlow.value = it
        }
    }
}

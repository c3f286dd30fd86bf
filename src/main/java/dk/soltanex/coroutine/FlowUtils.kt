package dk.soltanex.coroutine

import android.content.ContentResolver
import android.net.Uri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch


/**
 * Observe the content provider change.
 *
 * @param uri The URI to observe.
 * @return a flow emitting the self-change flag upon every emission from the content provider.
 */
fun ContentResolver.observeAsFlow(
	uri: Uri
): Flow<Boolean> = callbackFlow {

	val observer = ContentChangeObserver(this)

	try {
		registerContentObserver(uri, true, observer)
	} catch (exception: SecurityException) {
		// Without permission to observe the URI, the flow completes normally with no emissions
		// instead of failing the collector.
		close(cause = null)
	}

	// Suspends until the collector cancels or the flow is closed, then unregisters the observer.
	awaitClose { unregisterContentObserver(observer) }
}

fun Flow<Any?>.publishEmissionsOn(
	destinationFlow: MutableSharedFlow<Any?>,
	scope: CoroutineScope
) {
	scope.launch { collect(EmissionForwarder(destinationFlow)) }
}

fun Flow<Any?>.publishEmissionsOn(
	destinationFlow: MutableSharedFlow<Any?>,
	scope: SingleRunningScope,
	key: String
) {
	scope.launchKeyed(key) { collect(EmissionForwarder(destinationFlow)) }
}

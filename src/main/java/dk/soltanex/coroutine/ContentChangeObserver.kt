package dk.soltanex.coroutine

import android.database.ContentObserver

import kotlinx.coroutines.channels.ProducerScope

/**
 * Observer for content resolver. Forwards every change notification
 * to the producer.
 */
internal class ContentChangeObserver(private val producer: ProducerScope<Boolean>) : ContentObserver(null) {
	override fun onChange(selfChange: Boolean) {
		// trySend never blocks the callback, so a change is dropped if the channel buffer is full.
		producer.trySend(selfChange)
	}
}

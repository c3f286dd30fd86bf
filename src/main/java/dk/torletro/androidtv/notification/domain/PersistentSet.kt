/*
 * Pairs a preferences store and key with a concurrent set of strings, and withLock runs a block
 * against this object while holding a coroutine mutex, so blocks passed through it never overlap.
 */
package dk.torletro.androidtv.notification.domain

import android.content.SharedPreferences
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

class PersistentSet(
    val prefs: SharedPreferences,
    val prefsKey: String
) {

    val items: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    val mutex = Mutex()

    suspend fun withLock(block: PersistentSet.() -> Unit) {
        mutex.withLock {
            block()
        }
    }
}

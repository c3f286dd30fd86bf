package dk.torletro.androidtv.continuewatching.repository

import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PersistentMap(val prefs: SharedPreferences, val gson: Gson) {
    val storageKey = "KEY_REMOVED_CONTINUE_WATCHING_ITEMS_MAP"

    // A LinkedHashMap to preserve the order of items based on when they're added
    val items: MutableMap<String, Int> =
        Collections.synchronizedMap(LimitedSizeLinkedHashMap())

    // Mutex to ensure thread-safe modifications on the map
    private val mutex = Mutex()

    /**
     * Serialises the whole map as JSON under storageKey and writes it with commit, which blocks
     * the calling thread until the write finishes.
     */
    fun persist() {
        prefs.edit()
            .putString(storageKey, gson.toJson(items))
            .commit()
    }

    // Runs the block on this map while holding the mutex
    suspend fun withLock(block: MutableMap<String, Int>.() -> Unit) {
        // The kotlinx Mutex is not reentrant, so calling withLock again from inside block suspends
        // forever.
        mutex.withLock {
            items.block()
        }
    }

    override fun toString(): String {
        return items.toString()
    }

    // LinkedHashMap with a maximum size limit of 200 items
    class LimitedSizeLinkedHashMap<K, V> : LinkedHashMap<K, V>() {
        private val maxSize: Int = 200

        /**
         * Runs after each put, so the map never holds more than 200 entries. Order is by first
         * insertion, so putting an existing key again does not protect it from eviction.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
            return size > maxSize
        }
    }
}

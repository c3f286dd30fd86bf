/*
 * Adapts a Lock to Locker, with a new ReentrantLock as the default; each acquire must be matched
 * by a release.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(val lock: Lock = ReentrantLock()) : Locker {
	override fun acquire() { lock.lock() }

	final override fun release() { lock.unlock() }
}

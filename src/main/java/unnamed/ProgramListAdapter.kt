/*
 * Concrete LockFreeQueue of DelayedRunnable items, with no members of its own.
 */
package unnamed

class ProgramListAdapter : LockFreeQueue<DelayedRunnable>()

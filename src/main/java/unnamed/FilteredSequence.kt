/*
 * Lazily yields the items of a sequence whose predicate result equals sendWhen, so the same class
 * can keep matches or drop them.
 */
package unnamed

class FilteredSequence<T>(
  val sequence: Sequence<T>,
  val sendWhen: Boolean,
  val predicate: (T) -> Boolean
) : Sequence<T> {

  override fun iterator(): Iterator<T> = object : Iterator<T> {
    private val iterator = sequence.iterator()
    private var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
    private var nextItem: T? = null

    // Advances the source to the next match and caches it. Both hasNext and next go through this,
    // so repeated hasNext calls consume no items, and next resets the state to -1 afterwards.
    private fun calcNext() {
      while (iterator.hasNext()) {
        val item = iterator.next()
        if (predicate(item) == sendWhen) {
          nextItem = item
          nextState = 1
          return
        }
      }
      nextState = 0
    }

    override fun next(): T {
      if (nextState == -1)
        calcNext()
      if (nextState == 0)
        throw NoSuchElementException()
      @Suppress("UNCHECKED_CAST") val result = nextItem as T
      nextItem = null
      nextState = -1
      return result
    }

    override fun hasNext(): Boolean {
      if (nextState == -1)
        calcNext()
      return nextState == 1
    }
  }
}

/*
 * Iterates from first toward last by step and ends after the value equal to last. An empty range
 * starts with hasNext false, and nextLong then throws.
 */
package unnamed

internal class LongProgressionIterator(
    first: Long,
    last: Long,
    val step: Long
) : LongIterator() {
    private val finalElement: Long = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // For example, first 1, last 7 and step 3 give 1, 4, 7.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}

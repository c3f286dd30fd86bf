/*
 * Declares one lookup returning a Long for an integer index.
 */
package unnamed

interface LongAtIndex {
    fun getLong(index: Int): Long
}

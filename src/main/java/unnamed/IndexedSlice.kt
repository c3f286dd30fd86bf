/*
 * Holds an index, offset, length and optional key in read-only fields.
 */
package unnamed

class IndexedSlice(
        val index: Int,
        val offset: Int,
        val length: Int,
        val key: Any?
)

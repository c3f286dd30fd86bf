/*
 * Holds a data source with a mutable buffer cap that starts at 262144 (256 × 1024).
 */
package unnamed

class BufferState(val source: DataSource) {
    var maxBufferSize: Long = 262144L
}

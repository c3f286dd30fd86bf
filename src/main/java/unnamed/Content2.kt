/*
 * Holds content as nullable text or bytes; Binary compares by reference, not contents.
 */
package unnamed

sealed class Content2 {

    data class Text(@JvmField val value: String?) : Content2()

    class Binary(@JvmField val value: ByteArray) : Content2()
}

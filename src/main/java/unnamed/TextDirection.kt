/*
 * Wraps an Int code for text direction and names it in toString.
 */
package unnamed

@JvmInline
public value class TextDirection internal constructor(private val value: Int) {

    override fun toString(): String {
        // Branches compare the wrapped Int, so TextDirection(2) prints Rtl and TextDirection(0)
        // prints Invalid.
        return when (this) {
            TextDirection(1) -> "Ltr"
            TextDirection(2) -> "Rtl"
            TextDirection(3) -> "Content"
            TextDirection(4) -> "ContentOrLtr"
            TextDirection(5) -> "ContentOrRtl"
            else -> "Invalid"
        }
    }
}

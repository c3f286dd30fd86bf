/*
 * Answers size, membership and iteration straight from the wrapped array without copying it, so
 * changes to storage show through. Each element is boxed as a new UByteElement on access.
 */
package unnamed

import java.util.Arrays

// Read-only collection view over a byte array that holds unsigned bytes.
class UByteArrayCollection(val storage: ByteArray) : Collection<UByteElement> {

    override val size: Int
        get() = storage.size

    override fun contains(element: UByteElement): Boolean = storage.contains(element.value)

    override fun containsAll(elements: Collection<UByteElement>): Boolean =
        (elements as Collection<*>).all { it is UByteElement && storage.contains(it.value) }

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<UByteElement> = ElementIterator(storage)

    override fun equals(other: Any?): Boolean = other is UByteArrayCollection && storage == other.storage

    override fun hashCode(): Int = Arrays.hashCode(storage)

    override fun toString(): String = "UByteArray(storage=" + Arrays.toString(storage) + ")"

    class ElementIterator(private val array: ByteArray) : Iterator<UByteElement> {
        private var index = 0

        override fun hasNext(): Boolean = index < array.size

        override fun next(): UByteElement {
            // Once the array is used up, this throws with the index as the message, e.g. a third
            // next() on a two-byte array reports 2.
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            return UByteElement(array[index++])
        }
    }
}

/*
 * Serializes a ShortArray as a collection of Short elements. Decoding appends each element to a
 * growable builder, and encoding writes the first size elements back in index order.
 */
package unnamed

internal object ShortArraySerializer : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(
    ShortSerializer
) {
    override fun ShortArray.collectionSize(): kotlin.Int {
        val array = this
        return array.size
    }

    override fun readElement(
        decoder: CompositeDecoder,
        index: kotlin.Int,
        builder: ShortArrayBuilder,
        checkIndex: kotlin.Boolean
    ) {
        val value = decoder.decodeShortElement(descriptor, index)
        // Capacity is ensured before each write, so position always points at a free slot before
        // it moves forward by one.
        builder.apply {
            ensureCapacity()
            builder.data[builder.position++] = value
        }
    }

    override fun ShortArray.toBuilder(): ShortArrayBuilder {
        val array = this
        val builder = ShortArrayBuilder()
        // The builder takes the given array itself as its data and continues after its last
        // element, then calls ensureCapacity with 10.
        builder.data = array
        builder.position = array.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): ShortArray {
        return ShortArray(0)
    }

    override fun writeContent(
        encoder: CompositeEncoder,
        content: ShortArray,
        size: kotlin.Int
    ) {
        val array = content
        // Only indices 0 until size are written, so a size of 0 writes nothing even when the array
        // is not empty.
        for (index in 0 until size) {
            val value = array[index]
            encoder.encodeShortElement(descriptor, index, value)
        }
    }
}

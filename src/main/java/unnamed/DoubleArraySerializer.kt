/*
 * Serializes a DoubleArray element by element within the PrimitiveArraySerializer flow. Decoding
 * appends each double to a DoubleArrayBuilder, and encoding writes the first size elements at
 * their own indexes. INSTANCE is the shared serializer built on DoubleSerializer.
 */
package unnamed

internal class DoubleArraySerializer(elementSerializer: ElementSerializer) :
    PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(elementSerializer) {
    override final fun DoubleArray.collectionSize(): Int = size

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder = DoubleArrayBuilder().apply {
        buffer = this@toBuilder
        size = this@toBuilder.size
        ensureCapacity(10)
    }

    override fun empty(): Any = DoubleArray(0)
    override final fun CompositeDecoder.readElement(index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        val value = decodeDoubleElement(descriptor, index)
        builder.ensureCapacity()
        // Capacity is ensured before the write, and the post-increment stores the value at the old
        // size, then advances it.
        builder.buffer[builder.size++] = value
    }

    override final fun CompositeEncoder.writeContent(content: DoubleArray, size: Int) {
        // Only indexes below size are written, so a longer array is encoded truncated.
        for (i in 0 until size) encodeDoubleElement(descriptor, i, content[i])
    }

    companion object {
        @JvmField
        val INSTANCE = DoubleArraySerializer(DoubleSerializer)
    }
}

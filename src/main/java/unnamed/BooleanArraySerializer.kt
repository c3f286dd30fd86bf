/*
 * Serializes BooleanArray one element at a time. writeContent emits the first size values.
 * readElement appends each decoded value to a BooleanArrayBuilder, and toBuilder seeds such a
 * builder from an existing array.
 */
package unnamed

public object BooleanArraySerializer: PrimitiveArraySerializerBase<BooleanArray>(BooleanValueSerializer) {
    public override fun readElement(decoder: ElementDecoder, index: Int, builder: BooleanArrayBuilder, checkIndex: Boolean) {
        val element = decoder.decodeBooleanElement(descriptor, index)
        PrimitiveArrayBuilders.prepareAppend(builder)
        // The value goes at position, which then advances by one; index and checkIndex do not
        // choose the slot.
        builder.buffer[builder.position++] = element
    }

    public override fun collectionSize(value: BooleanArray) = value.size

    public override fun toBuilder(value: BooleanArray): BooleanArrayBuilder {
        val builder = BooleanArrayBuilder()
        // The given array itself becomes the buffer, and position = size marks all of it as
        // filled.
        builder.buffer = value
        builder.position = value.size
        builder.ensureCapacity(10)
        return builder
    }

    public override fun empty() = BooleanArray(0)

    public override fun writeContent(encoder: ElementEncoder, value: BooleanArray, size: Int) {
        // The range covers 0 to size-1; size 0 writes nothing.
        for (i in 0..size - 1) encoder.encodeBooleanElement(descriptor, i, value[i])
    }
}

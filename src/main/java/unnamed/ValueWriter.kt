/*
 * Encoder contract for writing values. It has a method for each primitive type, for null and for
 * String, and a generic method that hands arbitrary values to a serializer. Descriptor-based entry
 * points open composite encoders for structures and collections. encodeInlineElement returns a
 * further ValueWriter for inline values, and getModule exposes the SerializersModule available to
 * implementations.
 */
package unnamed

public interface ValueWriter {
    public abstract fun getModule(): SerializersModule

    public abstract fun writeNull()

    public abstract fun writeBoolean(value: Boolean)

    public abstract fun writeByte(value: Byte)

    public abstract fun writeShort(value: Short)

    public abstract fun writeChar(value: Char)

    public abstract fun writeInt(value: Int)

    public abstract fun writeLong(value: Long)

    public abstract fun writeFloat(value: Float)

    public abstract fun writeDouble(value: Double)

    public abstract fun writeString(value: String)

    public abstract fun <T> writeSerializableValue(
        serializer: SerialAnnotationHolder<in T>,
        value: T
    )

    public abstract fun writeElement(
        descriptor: ParameterDescriptor,
        index: Int
    )

    public abstract fun encodeInlineElement(descriptor: ParameterDescriptor): ValueWriter

    public abstract fun beginCollection(descriptor: ParameterDescriptor): CompositeEncoder

    public abstract fun beginStructure(descriptor: ParameterDescriptor): CompositeEncoder
}

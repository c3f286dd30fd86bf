package unnamed

/**
 * Reads primitive values and structured data from an underlying format.
 *
 * To decode a structured type, obtain a [CompositeDecoder] with [beginStructure].
 */
public interface Decoder {
    /**
     * Serializers module available to this decoder.
     */
    public val serializersModule: SerializersModule

    // Primitives

    /**
     * Returns whether the next value is not `null`.
     */
    public fun decodeNotNullMark(): Boolean

    /**
     * Decodes a boolean value from the input.
     */
    public fun decodeBoolean(): Boolean

    /**
     * Decodes a byte value from the input.
     */
    public fun decodeByte(): Byte

    /**
     * Decodes a short value from the input.
     */
    public fun decodeShort(): Short

    /**
     * Decodes a char value from the input.
     */
    public fun decodeChar(): Char

    /**
     * Decodes an int value from the input.
     */
    public fun decodeInt(): Int

    /**
     * Decodes a long value from the input.
     */
    public fun decodeLong(): Long

    /**
     * Decodes a float value from the input.
     */
    public fun decodeFloat(): Float

    /**
     * Decodes a double value from the input.
     */
    public fun decodeDouble(): Double

    /**
     * Decodes an enum value from the stream. Returns an index into [enumDescriptor].
     */
    public fun decodeEnum(enumDescriptor: ParameterDescriptor): Int

    /**
     * Decodes a string value from the input.
     */
    public fun decodeString(): String

    // Structured decoding

    /**
     * Returns a [Decoder] for decoding an inline value described by [descriptor].
     */
    public fun decodeInlineElement(descriptor: ParameterDescriptor): Decoder

    /**
     * Starts decoding a composite value represented by [descriptor] and
     * returns the [CompositeDecoder] used for further deserialization.
     */
    public fun beginStructure(descriptor: ParameterDescriptor): CompositeDecoder

    /**
     * Decodes a value of type [T] from the input with the given [deserializer].
     */
    public fun <T : Any> decodeSerializableValue(deserializer: TypedReader<out T>): T = deserializer.read(this)
}

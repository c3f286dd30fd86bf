/*
 * Encodes and decodes Short values directly through the encoder and decoder, under the primitive
 * descriptor name kotlin.Short.
 */
package unnamed

/**
 * Serializer for Short values.
 */
object ShortSerializer : ValueSerializer<Short> {
    override val descriptor: TypeDescriptor = PrimitiveDescriptor("kotlin.Short", PrimitiveKind.ShortKind)
    override fun serialize(encoder: Encoder, value: Short) = encoder.encodeShort(value)
    override fun deserialize(decoder: Decoder): Short = decoder.decodeShort()
}

/*
 * Serializes Float values by handing them straight to the encoder's and decoder's float
 * primitives, under a primitive descriptor named kotlin.Float.
 */
package unnamed

/**
 * Serializer for [Float] type.
 */
public object FloatSerializer : KSerializer<Float> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
    override fun serialize(encoder: Encoder, value: Float) = encoder.encodeFloat(value)
    override fun deserialize(decoder: Decoder): Float = decoder.decodeFloat()
}

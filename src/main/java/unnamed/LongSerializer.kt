package unnamed

/**
 * `Long` serializer that serializes Kotlin [Long] as a primitive long value.
 */
object LongSerializer : Serializer<Long> {
    /**
     * This is a primitive LONG descriptor named "kotlin.Long".
     */
    override val descriptor: ParameterDescriptor =
        PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG)

    override fun serialize(encoder: ValueWriter, value: Long) {
        encoder.writeLong(value)
    }

    /**
     * It reads back exactly the value that serialize wrote with writeLong.
     */
    override fun deserialize(decoder: Decoder): Long {
        return decoder.decodeLong()
    }
}

/*
 * Serializes one Byte by writing and reading it directly, described as a primitive named
 * kotlin.Byte of ByteKind.
 */
package unnamed

public object ByteSerializer: ValueSerializer<Byte> {
    /**
     * Built once; every descriptor read returns it.
     */
    private val BYTE_DESCRIPTOR = PrimitiveValueDescriptor("kotlin.Byte", ValueKind.ByteKind)
    public override val descriptor: ValueDescriptor get() = BYTE_DESCRIPTOR
    public override fun serialize(encoder: ValueEncoder, `value`: Byte) = encoder.writeByte(value)
    public override fun deserialize(decoder: ValueDecoder): Byte = decoder.decodeByte()
}

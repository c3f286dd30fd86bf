/*
 * Value type for a protocol name with major and minor version, equal and hashed by all three
 * fields and printed as name/major.minor, so HTTP_1_1 reads HTTP/1.1; the companion holds common
 * constants.
 */
package unnamed

class ProtocolVersion(
    val protocolName: String,
    val major: Int,
    val minor: Int
) {
    @Suppress("SpellCheckingInspection")
    companion object {
        val HTTP_2 = ProtocolVersion("HTTP", 2, 0)

        val HTTP_1_1 = ProtocolVersion("HTTP", 1, 1)
        val HTTP_1_0 = ProtocolVersion("HTTP", 1, 0)
        val SPDY_3 = ProtocolVersion("SPDY", 3, 0)
        val QUIC = ProtocolVersion("QUIC", 1, 0)
    }

    override fun equals(other: Any?): Boolean {
        return other is ProtocolVersion &&
                protocolName == other.protocolName &&
                major == other.major &&
                minor == other.minor
    }

    override fun hashCode(): Int {
        var result = protocolName.hashCode()
        // Combines the fields with multiplier 31, matching equals so equal versions hash alike.
        result = 31 * result + major.hashCode()
        result = 31 * result + minor.hashCode()
        return result
    }

    override fun toString(): String = "$protocolName/$major.$minor"
}

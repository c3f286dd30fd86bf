/*
 * Channel data: id, name, small and large logo strings, and a dash stream string.
 */
package unnamed

data class FallbackChannel(
    val id: Int,
    val name: String,
    val logos: Logos,
    val streams: Streams
) {

    data class Logos(
        val small: String,
        val large: String
    )

    data class Streams(
        val dash: String
    )
}

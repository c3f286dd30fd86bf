package dk.soltanex.asset.model.data

/**
 * Where a broadcast stands against the server clock.
 */
enum class LiveStatus {
    LIVE,
    PAST,
    UPCOMING,
    UNKNOWN
}

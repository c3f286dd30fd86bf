package unnamed

import dk.soltanex.streamurl.model.ScrubbingRule

/**
 * Data which is needed/used to play the media
 */
data class StreamUrl(
    val assetId: String,
    val url: String,
    val token: String,
    val drmClientId: String ="",
    val scrubbingRule: ScrubbingRule,
    val highestBookmark: Int = 0,

    /**
     * Not all [StreamUrl]s have these
     */
    val stationId: String? = null,
    val subBrandId: String? = null
)

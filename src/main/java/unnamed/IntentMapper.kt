/*
 * Keeps a Gson instance and an intent parser next to the request type describing what to play.
 */
package unnamed

import com.google.gson.Gson
import dk.soltanex.asset.model.data.AssetType

class IntentMapper(
    val gson: Gson,
    private val intentParser: IntentParser
) {
    /**
     * With no value given, playPositionMillis is -1 and intentOrigin is empty.
     */
    data class PlaybackRequest(
        val contentId: String,
        val assetType: AssetType,
        val showSynopsis: Boolean,
        val action: String? = null,
        val clearBackground: Boolean = false,
        val isStartOver: Boolean = false,
        val playPositionMillis: Long = -1L,
        val intentOrigin: String = ""
    )
}

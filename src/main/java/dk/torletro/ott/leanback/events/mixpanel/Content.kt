/*
 * Holds the content details attached to tracking events, with a default for every field.
 */
package dk.torletro.ott.leanback.events.mixpanel

import androidx.annotation.StringDef

data class Content(
    private val _id: String? = "",
    private val _name: String? = "",
    private val _type: String? = "",
    val rating: Double = 0.0,
    val playable: Boolean = false,
    val relatedContent: Boolean = false,
    private val _entryPoint: String? = "",
    val season: Int = 0,
    val episode: Int = 0,
    private val _channelId: String? = "",
    private val _channelName: String? = "",
    val startOver: Boolean = false,
    val chromecast: Boolean = false,
    val offlineContent: Boolean = false,
    val price: Int = 0
) {
    /**
     * A null passed for any of the underscored string values reads back here as an empty string,
     * so callers never see null.
     */
    val id: String get() = _id ?: ""
    val name: String get() = _name ?: ""
    val type: String get() = _type ?: ""
    val entryPoint: String get() = _entryPoint ?: ""
    val channelId: String get() = _channelId ?: ""
    val channelName: String get() = _channelName ?: ""

    companion object {
        const val CONTENT_TYPE_SERIES = "Series"
        const val CONTENT_TYPE_FILM = "Film"
        const val CONTENT_TYPE_TV = "TV"

        /**
         * These two values are not part of the ContentType annotation below.
         */
        const val CONTENT_ARCHIVE = "Archive"
        const val CONTENT_RECORDING = "Recording"
    }

    /**
     * The annotation allows only the series and film values, not TV. SOURCE retention means only
     * static analysis sees it, and it is not kept at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(CONTENT_TYPE_SERIES, CONTENT_TYPE_FILM)
    annotation class ContentType
}

/*
 * Holds the details needed to start one playback as an immutable, Serializable value: a stream
 * URL, media type, token and client DRM id are required, and asset, channel, series, timing and
 * start-up settings are optional with defaults. PlaybackInfoUtil reads streamUrl, durationType and
 * durationInSeconds from it to work out the running time.
 */
package dk.torletro.mediaplayer.playerinfo

import java.io.Serializable
import java.util.Date
import unnamed.DurationType

/**
 * Private properties such as rating and playFromPosition can't be read from outside, but they
 * still take part in equals, copy and serialization.
 */
data class CommonPlaybackInfo(
    val streamUrl : String,
    val assetType : MediaType,
    val token: String,
    val clientDrmId : String,
    val assetId : String = "",
    val subBrandId : String? = null,
    val stationId : String? = null,
    val assetName: String = "",
    val channelId : Int = 0,
    val channelName : String = "",
    val lastBookmark : Long = 0,
    val durationInSeconds: Int? = 0,
    private val rating: Double? = null,
    val seriesId: String? = null,
    val seriesName : String? = null,
    val episodeName : String? = null,
    val seasonNumber : String? = null,
    val episodeNumber: String? = null,
    private val nextEpisodeId: String? = null,
    val durationType : DurationType? = null,
    val startDate : Long? = null,
    val endDate: Long? = null,
    private val playFromPosition: Long? = null,
    val autoStart: Boolean = true,
    val startOver: Boolean = false,
    private val isFallback: Boolean = false,
    private val releaseDate: Date? = null,
    val canStartOver: Boolean = false,
    val contentCategory: String? = "",
    val intentOrigin: String = ""
) : Serializable

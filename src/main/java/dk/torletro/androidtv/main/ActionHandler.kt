/*
 * Acts as one callable that runs one of five behaviours, picked by the kind given at construction,
 * with first and second as captured context and the call argument as per-call input. Kind 0
 * debounces a primary menu selection, kind 1 delegates request configuration, kind 2 fills a
 * playback debug overlay, kind 3 tests a notification title against candidate strings, and any
 * other kind binds a progress model to its view. Each branch casts first, second and input to the
 * types it expects, so a caller must pair each kind with matching objects or the cast throws.
 */
package dk.torletro.androidtv.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.dash.manifest.DashManifest
import dk.soltanex.coroutine.DebounceTimer
import dk.torletro.androidtv.notification.domain.NotificationItem
import dk.torletro.content.models.contentrequest.ContentRequest
import dk.torletro.content.models.movie.network.MovieSectionDataApiClient
import dk.torletro.ott.leanback.player.PlaybackFragment
import dk.torletro.synopsis.ui.rows.hero.progress.ContentProgressView
import java.util.Locale
import unnamed.ContentProgressModel
import unnamed.LayoutSystemInformationBinding
import unnamed.PrimaryMenuItem
import unnamed.RequestBuilder

/**
 * Function object shared by several callbacks; [kind] selects which callback runs.
 */
class ActionHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        // The when is an expression: kinds 0, 2 and the fallback return Unit, kind 3 returns a
        // Boolean, and kind 1 returns whatever configureRequest returns.
        return when (kind) {
            0 -> {
                val debounceTimer = first as DebounceTimer
                val fragment = second as MainNavFragment
                val menuItem = input as PrimaryMenuItem
                // Each selection passes a new block, holding the fragment and the selected item,
                // to the shared timer, and the timer decides when that block runs.
                debounceTimer.debounce(`MainNavFragment$setupPrimaryMenu$1$5$1`(fragment, menuItem, null))
                Unit
            }
            // Input is the builder to configure, while the client and content request come from
            // construction.
            1 -> MovieSectionDataApiClient.configureRequest(
                first as MovieSectionDataApiClient,
                second as ContentRequest,
                input as RequestBuilder
            )
            2 -> {
                val view = first as LayoutSystemInformationBinding
                val fragment = second as PlaybackFragment
                // The player record is read once here and captured by the block below, which takes
                // all player, network and analytics values from it.
                val playerRecord = fragment.playerRecord()
                // Binds debug information to the system information view.
                view.infoText.text = {
                    val analytics = playerRecord.analytics
                    val analyticsListener = playerRecord.errorsLogger
                    val playbackInfo = playerRecord.playbackInfo

                    val player = playerRecord.core.player
                    val streamUrl = playbackInfo.commonPlaybackInfo?.streamUrl ?: "Not fetched yet."
                    val currentVideoFormat = player.videoFormat
                    val currentAudioFormat = player.audioFormat

                    val context = analytics.context
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val connectivityManagerActiveNetworkCapabilities =
                        connectivityManager.getNetworkCapabilities(
                            connectivityManager.activeNetwork
                        )
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    val connectionType = when (activeNetworkInfo?.type) {
                        android.net.ConnectivityManager.TYPE_WIFI -> "WiFi"
                        android.net.ConnectivityManager.TYPE_MOBILE -> "Cellular"
                        android.net.ConnectivityManager.TYPE_ETHERNET -> "Ethernet"
                        else -> "Other"
                    }
                    val downloadBandwidthMbps =
                        connectivityManagerActiveNetworkCapabilities?.linkDownstreamBandwidthKbps?.div(
                            1000
                        )

                    val uploadBandwidthMbps =
                        connectivityManagerActiveNetworkCapabilities?.linkUpstreamBandwidthKbps?.div(1000)

                    // Get the WiFi signal strength
                    val wifiManager =
                        context.applicationContext.getSystemService(android.content.Context.WIFI_SERVICE) as android.net.wifi.WifiManager
                    val rssi = wifiManager.connectionInfo.rssi
                    val signalLevel = WifiManager.calculateSignalLevel(rssi, 5)
                    val signalStrength = "Signal level: $signalLevel/5"

                    val connectionDetails =
                        "$connectionType - Speed: $downloadBandwidthMbps - $uploadBandwidthMbps mbps - $signalStrength"

                    val currentVideoFormatBitrateMbits =
                        player.videoFormat?.bitrate?.div(1000) ?: 0

                    val videoSize = Util.getCurrentDisplayModeSize(context)

                    val playbackState = when (player.playbackState) {
                        Player.STATE_IDLE -> "STATE_IDLE"
                        Player.STATE_BUFFERING -> "STATE_BUFFERING"
                        Player.STATE_READY -> "STATE_READY"
                        Player.STATE_ENDED -> "STATE_ENDED"
                        else -> "UNKNOWN"
                    }

                    val bufferedPercentage = player.bufferedPercentage
                    val bufferedPosition = player.bufferedPosition / 1000
                    val currentPosition = player.currentPosition / 1000
                    val duration = player.duration / 1000 / 60

                    val positionSeconds = player.currentPosition / 1000
                    if (analytics.lastPosition != positionSeconds) {
                        // Position (in seconds) has changed, recalculate frames
                        analytics.frameDelta =
                            player.videoDecoderCounters?.videoFrameProcessingOffsetCount?.minus(
                                analytics.previousFrames
                            )
                                ?: 0
                        // Both fields are updated only after the delta is taken, because the delta
                        // subtracts the old previousFrames.
                        analytics.lastPosition = positionSeconds
                        analytics.previousFrames =
                            player.videoDecoderCounters?.videoFrameProcessingOffsetCount ?: 0
                    }
                    val currentFrames = analytics.frameDelta

                    val periodFeed = player.currentManifest?.let {
                        // The manifest is cast to DashManifest to read its period count;
                        // periodFeed stays null when the player has no current manifest.
                        val dashManifest = it as DashManifest
                        "${dashManifest.periodCount} period(s) \n"
                    }

                    val playerErrorLog = analyticsListener.latestPlayerError

                    ("AndroidXMedia3/1.5.1 " +
                            "\nStreamUrl: $streamUrl " +
                            "\nVideoFormat: $currentVideoFormat " +
                            "\nAudioFormat: $currentAudioFormat " +
                            "\nConnection: $connectionDetails " +
                            "\nCurrent bitrate: $currentVideoFormatBitrateMbits Kbit/s " +
                            "\nScreenResolution: $videoSize " +
                            "\nPlaybackState: $playbackState " +
                            "\nBufferedPercentage: $bufferedPercentage % " +
                            "\nBufferedPosition: $bufferedPosition s " +
                            "\nCurrentPosition: $currentPosition s " +
                            "\nDuration: $duration Min " +
                            "\nFrames: $currentFrames/s \n" +
                            "$periodFeed" +
                            "$playerErrorLog")
                }() ?: ""
                Unit
            }
            3 -> {
                val possibleTitles = first as List<*>
                val notification = input as NotificationItem
                // True when any candidate appears in the normalized title, which is lowercased
                // with Locale.ROOT and stripped of all whitespace, so "Season Finale" becomes
                // "seasonfinale" and matches "finale". Candidates are used as given, so one
                // holding spaces or capital Latin letters never matches, and an empty list gives
                // false.
                possibleTitles.any { title ->
                    val normalizedTitle = notification.title.lowercase(Locale.ROOT).replace(Regex("\\s+"), "")
                    normalizedTitle.contains(title as String)
                }
            }
            else -> {
                val view = first as ContentProgressView
                val dataModel = second as ContentProgressModel
                // The whole view is hidden when progress is zero or negative, yet every field
                // below is still bound.
                view.visibility = if (dataModel.progress > 0) View.VISIBLE else View.GONE
                val progressBar = view.progressBar
                progressBar.progress = dataModel.progress
                val progressTextView = view.progressTextView
                progressTextView.text = dataModel.progressText
                // The first description goes to the bar and the last to the text, so a one-item
                // list gives both the same description and an empty list sets both to null.
                progressBar.contentDescription = dataModel.descriptionList.firstOrNull()
                progressTextView.contentDescription = dataModel.descriptionList.lastOrNull()
                val statusTextView = view.statusTextView
                val statusText = dataModel.statusText
                // A null status hides the status line instead of showing empty text.
                if (statusText != null) {
                    statusTextView.text = statusText
                    statusTextView.visibility = View.VISIBLE
                } else {
                    statusTextView.visibility = View.GONE
                }
                Unit
            }
        }
    }
}

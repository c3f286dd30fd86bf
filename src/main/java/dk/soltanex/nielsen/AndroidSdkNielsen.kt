package dk.soltanex.nielsen

import android.content.Context
import com.nielsen.app.sdk.AppSdk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * The app's one Nielsen App SDK instance. A measured session is play (the channel), loadMetadata
 * (the content), progress (the playhead in seconds), stop and end; NielsenTracker makes the calls.
 */
class AndroidSdkNielsen(context: Context, appId: String, debug: Boolean) {

    private val appSdk = AppSdk(
        context,
        JSONObject().apply {
            put("appid", appId)
            if (debug) put("nol_devDebug", "DEBUG")
        },
        null
    )

    fun play(channelName: String) {
        appSdk.play(JSONObject().put("channelName", channelName))
    }

    /**
     * A live stream's playhead is the wall clock (seconds since the epoch), so its length is a day;
     * other streams have the duration in seconds.
     */
    fun loadMetadata(
        assetId: String,
        assetName: String,
        episodeName: String,
        duration: Long,
        startDate: Date,
        subBrandId: String,
        stationId: String,
        isLive: Boolean
    ) {
        val airdate = SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        appSdk.loadMetadata(
            JSONObject()
                .put("type", "content")
                .put("assetid", assetId)
                .put("program", assetName)
                .put("title", episodeName)
                .put("length", (if (isLive) LIVE_LENGTH_SECONDS else duration).toString())
                .put("airdate", airdate.format(startDate))
                .put("isfullepisode", "y")
                .put("adloadtype", "1")
                .put("subbrand", subBrandId)
                .put("stationId", stationId)
        )
    }

    fun progress(position: Long) {
        appSdk.setPlayheadPosition(position)
    }

    fun stop() {
        appSdk.stop()
    }

    fun end() {
        appSdk.end()
    }

    private companion object {
        const val LIVE_LENGTH_SECONDS = 86_400L
    }
}

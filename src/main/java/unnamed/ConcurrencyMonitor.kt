package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import dk.soltanex.asset.model.data.Asset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** Watches the concurrent-stream limit while an asset plays. */
interface ConcurrencyMonitor {
    suspend fun monitor(asset: Asset)
}

/** The playing stream's session with the concurrency service; closing it frees the stream. */
interface SessionManager {
    fun close()
}

/**
 * The concurrency web socket ("<url>/check"): startPlayback asks whether the user may play the
 * asset, and a refusal ends the playback session; while allowed, stillPlaying goes out every
 * minute; closing sends stopPlayback. Without an answer (no connection) playback goes on.
 */
class ConcurrentStreams(
    private val client: OkHttpClient,
    private val url: String,
    private val tokenManager: TokenManager,
    private val userInfo: UserInfoProvider,
    private val playbackSession: PlaybackSession,
    private val gson: Gson,
) : ConcurrencyMonitor, SessionManager {
    private var socket: WebSocket? = null
    private var sessionId: String? = null
    private var userId = ""
    private var assetId = ""

    override suspend fun monitor(asset: Asset) {
        close()
        val token = tokenManager.getTokenHolder(false).accessToken
        userId = userInfo.getUserInfo()?.personId?.toString() ?: ""
        assetId = asset.id
        val answers = Channel<JsonObject>(Channel.UNLIMITED)
        val webSocket = client.newWebSocket(Request.Builder().url("$url/check").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                answers.trySend(gson.fromJson(text, JsonObject::class.java))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                answers.close()
            }
        })
        socket = webSocket
        send("startPlayback", "accessToken" to token)
        val answer = answers.receiveCatching().getOrNull() ?: return
        if (answer.get("response")?.asBoolean != true) {
            socket = null
            webSocket.close(1000, null)
            withContext(Dispatchers.Main) { playbackSession.end() }
            return
        }
        sessionId = answer.get("sessionId")?.takeUnless { it.isJsonNull }?.asString
        try {
            while (socket === webSocket) {
                delay(60_000L)
                send("stillPlaying", "sessionId" to sessionId)
            }
        } finally {
            // Cancelled (a new session or the screen gone): the stream is freed.
            if (socket === webSocket) close()
        }
    }

    override fun close() {
        val webSocket = socket ?: return
        socket = null
        sessionId?.let { send("stopPlayback", "sessionId" to it, to = webSocket) }
        sessionId = null
        webSocket.close(1000, null)
    }

    private fun send(event: String, extra: Pair<String, String?>, to: WebSocket? = socket) {
        to?.send(gson.toJson(mapOf("event" to event, "userId" to userId, "assetId" to assetId, extra)))
    }
}

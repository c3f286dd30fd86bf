/*
 * Scarlet WebSocket API where three @Send methods push start, still-playing and stop messages and
 * two @Receive methods expose streams of connection events and play responses. The still-playing
 * and stop messages need a session id; the play message has none, and the response model carries a
 * nullable one.
 */
package dk.torletro.concurrency.api

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import dk.torletro.concurrency.api.events.PlaybackEventPlayApiModel
import dk.torletro.concurrency.api.events.PlaybackEventStopApiModel
import dk.torletro.concurrency.api.events.ResponsePlaybackEventApiModel
import dk.torletro.concurrency.api.events.StillPlayingPlaybackEventApiModel
import io.reactivex.Flowable

interface ConcurrencyService {

    /**
     * Under Scarlet the Boolean reports whether the message was queued for sending, not whether
     * playback was allowed.
     */
    @Send
    fun allowedToPlaySend(playbackEventPlayApiModel : PlaybackEventPlayApiModel) : Boolean

    @Send
    fun stillPlayingPlaybackSend(playbackEventApiModel : StillPlayingPlaybackEventApiModel) : Boolean

    @Send
    fun stopPlaybackSend(playbackEventApiModel : PlaybackEventStopApiModel) : Boolean

    @Receive
    fun observeWebSocketEvent() : Flowable<WebSocket.Event>

    @Receive
    fun allowedToPlayReceive() : Flowable<ResponsePlaybackEventApiModel>


}

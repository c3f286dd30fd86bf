/*
 * Still-playing payload with the start payload's fields, except that event defaults to
 * stillPlaying.
 */
package dk.torletro.concurrency.api.events.v2

import dk.torletro.concurrency.api.events.EventType

data class StillPlayingEventApiModel(val event: String = EventType.STILLPLAYING.value, val assetId: String, val channelId: Int, val streamType: String, val deviceId: String, val application: String)

/*
 * Start-playback payload whose event field defaults to startPlayback, so callers supply only the
 * remaining fields.
 */
package dk.torletro.concurrency.api.events.v2

import dk.torletro.concurrency.api.events.EventType

data class StartPlaybackEventApiModel(val event: String = EventType.STARTPLAYBACK.value, val assetId: String, val channelId: Int, val streamType: String, val deviceId: String, val application: String)

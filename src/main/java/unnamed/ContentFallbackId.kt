package unnamed

import dk.torletro.ott.leanback.core.model.Content

/**
 * What a click opens when the content is a placeholder (id "1", no program info): its channel.
 */
val Content<*>.fallbackId: Int
    get() = getProgram()?.channelId ?: 0

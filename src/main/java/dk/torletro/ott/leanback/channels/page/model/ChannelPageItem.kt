/*
 * Pairs a content item with an integer group position on the channel page.
 */
package dk.torletro.ott.leanback.channels.page.model

import dk.torletro.ott.leanback.core.model.Content

data class ChannelPageItem(val itemGroupPosition: Int, val content: Content<*>)

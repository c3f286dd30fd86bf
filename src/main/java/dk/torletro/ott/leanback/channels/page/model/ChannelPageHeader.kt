/*
 * Holds the title text for a section header on the channel page.
 */
package dk.torletro.ott.leanback.channels.page.model

data class ChannelPageHeader(val title: String)

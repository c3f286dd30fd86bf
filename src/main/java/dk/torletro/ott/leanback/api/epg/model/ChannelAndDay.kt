/*
 * Paging key made of a channel id plus day strings; loads use the first day, and loadInitial also
 * uses the second.
 */
package dk.torletro.ott.leanback.api.epg.model

data class ChannelAndDay(val channel: Long, val days: List<String>)

/*
 * Wraps a single Long time value with no further behaviour.
 */
package dk.torletro.ott.leanback.api.epg.model

class TvDate(val time: Long)

/*
 * One span of the guide's timeline in epoch milliseconds, which also serves as its own paging key.
 */
package dk.torletro.ott.leanback.tvguide

class TimeLineSection(val startTimeInMillis: Long, val endTimeInMillis: Long)

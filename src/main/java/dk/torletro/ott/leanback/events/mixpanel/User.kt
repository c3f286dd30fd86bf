/*
 * Holds a user's alias and their remaining quota in minutes.
 */
package dk.torletro.ott.leanback.events.mixpanel

data class User(val alias: String, val quotaLeftInMinutes: Int)

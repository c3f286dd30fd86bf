/*
 * Wraps one dialog id string, with no serialized-name annotation.
 */
package dk.torletro.ott.leanback.channelshop.model

data class DialogIdBody(val dialogId: String)

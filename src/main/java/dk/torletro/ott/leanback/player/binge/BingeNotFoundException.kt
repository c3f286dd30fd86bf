/*
 * Signals that there is no next item to binge after the current asset.
 */
package dk.torletro.ott.leanback.player.binge

class BingeNotFoundException : Exception()

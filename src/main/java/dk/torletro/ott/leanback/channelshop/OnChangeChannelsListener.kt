/*
 * Declares one no-argument callback for reacting to channel changes.
 */
package dk.torletro.ott.leanback.channelshop

interface OnChangeChannelsListener {
    fun onChangeChannels()
}

/*
 * Maps a channel's flags to one of four action button states.
 */
package dk.torletro.ott.leanback.channelshop

import dk.torletro.ott.leanback.channelshop.model.Channel

object ChannelShopActionButtonStateMapper {
    fun mapChannelToActionButtonState(channel: Channel): ChannelShopActionButtonState {

        // Order matters: a locked channel shows RemoveLocked even if unchoosable, and choosability
        // is checked before selection.
        return when {
            channel.isLocked -> ChannelShopActionButtonState.RemoveLocked
            !channel.isChoosable -> ChannelShopActionButtonState.AddLocked
            channel.isSelected -> ChannelShopActionButtonState.Remove
            else -> ChannelShopActionButtonState.Add
        }
    }
}

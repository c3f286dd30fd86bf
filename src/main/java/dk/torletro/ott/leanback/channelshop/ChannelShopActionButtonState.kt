package dk.torletro.ott.leanback.channelshop

/**
 * Class representing different states based on Channel attributes
 */
sealed class ChannelShopActionButtonState {
    object Add : ChannelShopActionButtonState()
    object Remove : ChannelShopActionButtonState()
    /**
     * The locked states come from isLocked or from a channel that is not choosable; see the
     * mapper.
     */
    object AddLocked : ChannelShopActionButtonState()
    object RemoveLocked : ChannelShopActionButtonState()
}

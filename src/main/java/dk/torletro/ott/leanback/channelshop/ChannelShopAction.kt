/*
 * Add or Remove as singletons; a when over them needs no else branch.
 */
package dk.torletro.ott.leanback.channelshop

sealed class ChannelShopAction {
    object Add : ChannelShopAction()
    object Remove : ChannelShopAction()
}

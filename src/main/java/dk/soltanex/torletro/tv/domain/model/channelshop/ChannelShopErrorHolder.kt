/*
 * Mutable holder whose error texts stay null until something assigns them.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

class ChannelShopErrorHolder() {
    var channelShopErrors: ChannelShopErrors? = null
}

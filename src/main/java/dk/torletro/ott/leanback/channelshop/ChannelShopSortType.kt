/*
 * Closed set of channel shop sort choices; each is a singleton, so a when over them can be
 * exhaustive.
 */
package dk.torletro.ott.leanback.channelshop

sealed class ChannelShopSortType {
    object Popularity: ChannelShopSortType()
    object Alphabetical: ChannelShopSortType()
    object Genres: ChannelShopSortType()
    object Selected: ChannelShopSortType()
    object AddedAndDeleted: ChannelShopSortType()
}

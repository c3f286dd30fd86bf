package dk.torletro.channelshop.ui

/** The web channel shop on tablets (declared in portrait in the manifest). */
class ChannelShopPortraitWebActivity : ChannelShopWebActivity()

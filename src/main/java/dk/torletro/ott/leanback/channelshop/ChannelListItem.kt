package dk.torletro.ott.leanback.channelshop

import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.channelshop.model.ChannelType

class ChannelListItem {
    val channel: Channel
    val itemType: ChannelType
    val headerTitle: String
    var commonPointCostInSection = 0
    var hashId: Long = 0

    /**
     * Constructor for a header item in RecyclerView.
     *
     * @param headerTitle (String) title of the header.
     */
    constructor(headerTitle: String) {
        this.headerTitle = headerTitle
        itemType = ChannelType.HEADER
        // A header still needs a non-null channel; this placeholder keeps channel.tvSection equal
        // to itemType.
        channel = Channel(tvSection = itemType)
    }

    /**
     * Constructor for a channel item in RecyclerView.
     *
     * @param channel (Channel) model corresponding to this list item.
     */
    constructor(channel: Channel) {
        this.channel = channel
        itemType = channel.tvSection
        // Channel rows get an empty title; headerTitle is only set for headers.
        headerTitle = ""
    }
}

package unnamed

import dk.torletro.fallback.data.datasource.model.ChannelsApiModel
import dk.torletro.fallback.data.datasource.model.StatusApiModel

interface ApiModelMapper {
    fun mapStatus(statusApiModel: StatusApiModel): FallbackInfo
    /**
     * Turns one channels response into a whole list of channels.
     */
    fun mapChannels(channelsApiModel: ChannelsApiModel): List<FallbackChannel>
}

/**
 * Fallback is on for this device when status.json switches it on for the streamer (on the
 * operator's streamer) or for Android TV (elsewhere); its header is the notice's title.
 */
class FallbackApiModelMapper(private val featureFlags: FeatureFlags) : ApiModelMapper {
    override fun mapStatus(statusApiModel: StatusApiModel): FallbackInfo {
        val fallback = statusApiModel.fallback
        val enabled = if (featureFlags.isStreamer()) fallback?.androidStreamer else fallback?.androidTv
        return FallbackInfo(enabled == true, statusApiModel.header.orEmpty(), statusApiModel.message.orEmpty())
    }

    override fun mapChannels(channelsApiModel: ChannelsApiModel): List<FallbackChannel> =
        channelsApiModel.channels.orEmpty().map {
            FallbackChannel(
                it.id,
                it.name.orEmpty(),
                FallbackChannel.Logos(it.logos.small, it.logos.large),
                FallbackChannel.Streams(it.streams.dash),
            )
        }
}

package unnamed

import dk.torletro.fallback.data.datasource.model.ChannelsApiModel
import dk.torletro.fallback.data.datasource.model.StatusApiModel

interface ApiModelMapper {
    fun mapStatus(statusApiModel: StatusApiModel): StatusModel
    /**
     * Turns one channels response into a whole list of channels.
     */
    fun mapChannels(channelsApiModel: ChannelsApiModel): List<FallbackChannel>
}

package dk.soltanex.epg.models

/**
 * One channel's programs for one TV date (epg/v2/channels/{id}/{tvDate}).
 */
data class ChannelTvDay(
    val channelId: Int?,
    val programs: List<TvProgram>?
)

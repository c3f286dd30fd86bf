/*
 * Response body for one channel's day; the data source reads only programs.
 */
package dk.torletro.ott.leanback.api.epg.model

data class DailyEpg(
    val channelId: Int = 0,
    val channelName: String = "",
    val programs: List<EpgProgram> = emptyList()
)

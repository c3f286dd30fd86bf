package unnamed

import dk.soltanex.asset.model.data.ProgramEpisode

/**
 * The other programs of a program's series: the live one, the past ones and the upcoming ones;
 * count is the past ones plus the live one.
 */
data class RelatedPrograms(
    val liveProgram: ProgramEpisode?,
    val historicalPrograms: List<ProgramEpisode>?,
    val upcomingPrograms: List<ProgramEpisode>?,
    val count: Int?,
)

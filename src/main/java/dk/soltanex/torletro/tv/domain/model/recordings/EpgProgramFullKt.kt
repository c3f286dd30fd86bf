/*
 * Extension helpers that test whether a full entry is airing now and copy a guide EpgProgram into
 * an EpgProgramFull.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper

import java.util.Date

import unnamed.EpgProgram

fun EpgProgramFull.isRunning(): Boolean {
    val now = TimeKeeper.getNow()
    // Both bounds are strict, so at exactly begin or end this returns false.
    return begin.time < now && end.time > now
}

fun EpgProgram.toEpgProgramFull(): EpgProgramFull {
    // Arguments are positional and must follow the constructor order.
    return EpgProgramFull(
        channelName, title, tvDate, EpgProgramImages(sixteenNineImage), description, seriesName,
        imagePrefixSecure, duration, begin ?: Date(), end ?: Date(),
        seriesId, episodeId, seriesChannelId, Logos(smallLogo), genre, channelId
    )

}

/*
 * Finds a row item's duration in milliseconds from its concrete type, then converts it to the
 * requested unit. Unknown types and missing nested programs give zero.
 */
@file:JvmName("RowItemKt")

package dk.soltanex.torletro.tv.domain.model.core

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.ProgramSerie
import dk.soltanex.torletro.tv.domain.model.odp.TvShow
import dk.soltanex.torletro.tv.domain.model.recordings.Recording

import java.util.concurrent.TimeUnit

fun RowItem.getDuration(targetTimeUnit: TimeUnit = TimeUnit.MILLISECONDS): Long {

    val durationMillis = when (this) {
        is MovieInfo -> {
            this.lengthInMillis
        }
        is Recording -> {
            // A recording's length is its EPG program's end timestamp minus its begin timestamp.
            this.epgProgramFull.end.time - this.epgProgramFull.begin.time
        }
        is TvShow -> {
            this.lengthInMillis
        }
        is ChannelPackage -> {
            // A channel package uses its current program, or zero when there is none.
            this.now?.getDuration() ?: 0L
        }
        is Program -> {
            this.getDuration()
        }
        is ProgramSerie -> {
            this.program?.getDuration() ?: 0L
        }
        else -> {
            0L
        }
    }

    // TimeUnit.convert truncates, so 90000 ms converted to MINUTES gives 1.
    return targetTimeUnit.convert(durationMillis, TimeUnit.MILLISECONDS)
}

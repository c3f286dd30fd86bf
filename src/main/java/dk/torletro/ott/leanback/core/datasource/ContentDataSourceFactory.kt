/*
 * Chooses a data source for an output type: its content type picks the class, and for TV programs
 * the output type itself decides between single-program and series loading. Each call builds a new
 * instance.
 */
package dk.torletro.ott.leanback.core.datasource

import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.core.ContentType

class ContentDataSourceFactory {
    /**
     * Content types without a data source (page links, mixed, buttons) throw.
     */
    fun getContentDataSource(outputType: OutputType): ContentDataSource = when (outputType.getContentType()) {
        ContentType.MOVIE -> MovieDataSource()
        // EPG programs and channels share the single-program source; any other TV_PROGRAM output
        // type throws.
        ContentType.TV_PROGRAM -> when (outputType) {
            OutputType.EPG_PROGRAMS,
            OutputType.CHANNELS -> TvProgramDataSource()
            OutputType.EPG_PROGRAM_SERIES -> TvProgramsDataSource()
            else -> throw Exception("Never going to happen")
        }
        ContentType.TV_SERIES -> TvShowDataSource()
        ContentType.TV_RECORDING -> RecordingDataSource()
        else -> throw Exception("No data source for ${outputType.getContentType()}")
    }
}

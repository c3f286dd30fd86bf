/*
 * Gson models for the program series response; each list is nullable despite its empty default, so
 * readers check for null.
 */
package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName

/**
 * tvguide/programseries?includeprograms=1: the series with their programs.
 */
data class ProgramSeries(
    @SerializedName("series")
    val series: List<ProgramSerie>? = emptyList(),
)

data class ProgramSerie(
    @SerializedName("series_id")
    val seriesId: String? = null,
    @SerializedName("programs")
    val programs: List<Program>? = emptyList(),
)

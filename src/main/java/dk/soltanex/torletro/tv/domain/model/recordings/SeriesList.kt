/*
 * Pairs a series count with the series list, each taken from the JSON as sent.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName

data class SeriesList(
        @SerializedName("NbSeries") val numberOfSeries: Int = 0,
        @SerializedName("Series")   val series: List<Series> = emptyList()
)

/*
 * Gson model for a series list response, holding a series count and the list of series.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

data class SeriesList (
        @SerializedName("NbSeries")
        val numberOfSeries : Int = 0,
        @SerializedName("Series")
        val series : List<Series> = emptyList()
)

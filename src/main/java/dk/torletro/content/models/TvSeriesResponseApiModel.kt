/*
 * Pairs a nullable series total, defaulting to zero, with a list of series.
 */
package dk.torletro.content.models

import dk.torletro.content.models.series.network.TvSeriesApiModel

data class TvSeriesResponseApiModel(
  val totalseries: Int? = 0,
  val series: List<TvSeriesApiModel> = emptyList()
)

/*
 * Pairs a nullable movie total, defaulting to zero, with a list of movies.
 */
package dk.torletro.content.models

import dk.torletro.content.models.movie.network.MovieApiModel

data class MovieResponseApiModel(
  val totalmovies: Int? = 0,
  val movies: List<MovieApiModel> = emptyList()
)

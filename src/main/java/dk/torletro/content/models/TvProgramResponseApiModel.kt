/*
 * Pairs a nullable program total, defaulting to zero, with a list of programs.
 */
package dk.torletro.content.models

import dk.torletro.content.models.program.network.TvProgramApiModel

data class TvProgramResponseApiModel(
  val totalprograms: Int? = 0,
  val programs: List<TvProgramApiModel> = emptyList()
)

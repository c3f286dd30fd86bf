/*
 * Holds lists of current and next programs, both required and without defaults.
 */
package dk.torletro.content.models

import dk.torletro.content.models.program.network.TvProgramApiModel

data class NowAndNextProgramResponseApiModel(
  val now: List<TvProgramApiModel>,
  val next: List<TvProgramApiModel>
)

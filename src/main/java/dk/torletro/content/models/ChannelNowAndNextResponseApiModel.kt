/*
 * Holds one channel's current program and its next program, which may be null.
 */
package dk.torletro.content.models

import dk.torletro.content.models.program.network.TvProgramApiModel

data class ChannelNowAndNextResponseApiModel(
  val now: TvProgramApiModel,
  val next: TvProgramApiModel?
)

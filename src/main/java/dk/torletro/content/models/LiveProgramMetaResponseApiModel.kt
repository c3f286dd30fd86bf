/*
 * Counts channels and lists each channel's current and next programs, defaulting to zero and
 * empty.
 */
package dk.torletro.content.models

data class LiveProgramMetaResponseApiModel(
  val totalchannels: Int? = 0,
  val channels: List<ChannelNowAndNextResponseApiModel> = emptyList()
)

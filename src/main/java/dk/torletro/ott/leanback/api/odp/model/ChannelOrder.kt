/*
 * Holds an ordered list of integers, which is empty by default.
 */
package dk.torletro.ott.leanback.api.odp.model

data class ChannelOrder(
    val order: List<Int> = emptyList()
)

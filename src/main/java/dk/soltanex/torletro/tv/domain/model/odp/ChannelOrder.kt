/*
 * Holds an ordered list of integers, empty when not supplied.
 */
package dk.soltanex.torletro.tv.domain.model.odp

data class ChannelOrder(
    val order: List<Int> = emptyList()
) {
}

/*
 * Closed set of four card sizes, each carrying its lowercase name string.
 */
package dk.soltanex.torletro.tv.domain.model.odp

sealed class CardSize(val name: String) {
    object Large : CardSize("large")
    object Medium : CardSize("medium")
    object Mini : CardSize("mini")
    object Small : CardSize("small")
}

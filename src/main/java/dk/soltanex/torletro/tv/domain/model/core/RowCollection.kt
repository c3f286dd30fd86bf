package dk.soltanex.torletro.tv.domain.model.core

/**
 * Allows a collection object
 * which contains a list of Rows to be
 * represented as some kind of entity which can
 * then be queried.
 */
interface RowCollection {
    /**
     * Exposes this collection's rows as a single list of items.
     */
    val rowItems: List<RowItem>
}

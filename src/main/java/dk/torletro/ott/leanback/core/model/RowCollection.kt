package dk.torletro.ott.leanback.core.model

/**
 * Defines interface for RowItems for example as used in a web service response
 */
interface RowCollection {

    /**
     * Returns the items a collection contributes, each exposing the RowItem display fields.
     */
    fun getRowItems(): List<RowItem>
}

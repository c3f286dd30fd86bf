/*
 * Defines two singleton card formats, Detailed and Compact, as a closed sealed set.
 */
package dk.torletro.ott.leanback.ui.view.content

class CardViewFormats {
    sealed class CardViewFormat {
        object Detailed: CardViewFormat()
        object Compact: CardViewFormat()
    }
}

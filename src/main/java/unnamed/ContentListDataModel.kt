/*
 * Immutable holder for a list of content tiles, treated as an ObservableItem.
 */
package unnamed

data class ContentListDataModel(
    val contents: List<ContentTileDataModel>,
) : ObservableItem()

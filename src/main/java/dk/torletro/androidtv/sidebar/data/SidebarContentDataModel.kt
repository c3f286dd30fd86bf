package dk.torletro.androidtv.sidebar.data

/**
 * Holds the sidebar's three lists; each entry carries only a title and an image URL.
 */
data class SidebarContentDataModel(
    val continueWatching: List<Item>,
    val favorites: List<Item>,
    val recordings: List<Item>,
) {
    data class Item(
        val title: String,
        val imageUrl: String,
    )
}

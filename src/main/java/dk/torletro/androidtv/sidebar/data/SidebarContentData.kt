/*
 * Holds the three sidebar content lists, each item being a title and an image URL.
 */
package dk.torletro.androidtv.sidebar.data

data class SidebarContentData(
    val continueWatching: List<ContentItem>,
    val favorites: List<ContentItem>,
    val recordings: List<ContentItem>,
) {
    data class ContentItem(
        val title: String,
        val imageUrl: String,
    )
}

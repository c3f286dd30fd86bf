package unnamed

/**
 * A click on a search result: the page, how many results there were, and where the clicked one sat.
 */
data class SearchEvent(
    val listHeader: String,
    val totalContentCount: Int,
    val clickedContentId: String,
    val clickedSectionIndex: Int,
    val clickedSectionTitle: String,
    val clickedRowIndex: Int,
    val clickedContentName: String,
    val clickedContentType: String
) : TrackingEvent

package dk.torletro.content.models.contentsection.join.persistence

import dk.torletro.content.models.contentsection.join.ContentSectionJoinContent

/**
 * Represents a record in our local database, linking a specific TvSeries to a section.
 *
 * This is the link ("join") between a ContentSection and the contents used in it.
 */
data class ContentSectionJoinTvSeries(
    override val sectionId: String,
    override val contentId: String,
    override val positionFromBackend: Int
) : ContentSectionJoinContent {
    companion object {
        /**
         * Code that builds queries from this name reaches only rows stored under it, so changing
         * the text leaves earlier rows unreached.
         */
        const val TABLE_NAME = "ContentSectionJoinTvSeries"
    }
}

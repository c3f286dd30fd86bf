package dk.torletro.content.models.contentsection.join.persistence

import dk.torletro.content.models.contentsection.join.ContentSectionJoinContent

/**
 * Represents a record in our local database, linking a specific TvProgram to a section.
 *
 * This is the link ("join") between a ContentSection and the contents used in it.
 */
data class ContentSectionJoinTvProgram(
    override val sectionId: String,
    override val contentId: String,
    override val positionFromBackend: Int
) : ContentSectionJoinContent {
    companion object {
        /**
         * Kept identical to the class name; it is plain text, so a class rename does not change
         * it.
         */
        const val TABLE_NAME = "ContentSectionJoinTvProgram"
    }
}

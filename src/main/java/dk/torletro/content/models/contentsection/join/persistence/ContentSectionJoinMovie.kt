package dk.torletro.content.models.contentsection.join.persistence

import dk.torletro.content.models.contentsection.join.ContentSectionJoinContent

/**
 * Represents a record in our local database, linking a specific Movie to a section.
 *
 * This is the link ("join") between a ContentSection and the contents used in it.
 */
data class ContentSectionJoinMovie(
    override val sectionId: String,
    override val contentId: String,
    override val positionFromBackend: Int
) : ContentSectionJoinContent {
    companion object {
        /**
         * The table name is fixed text, so renaming this class does not rename the table it refers
         * to.
         */
        const val TABLE_NAME = "ContentSectionJoinMovie"
    }
}

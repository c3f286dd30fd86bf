package dk.torletro.content.models.contentsection.join.persistence

import dk.torletro.content.models.contentsection.join.ContentSectionJoinContent

/**
 * Represents a record in our local database, linking a specific PageLink to a section.
 *
 * This is the link ("join") between a ContentSection and the contents used in it.
 */
data class ContentSectionJoinPageLink(
    override val sectionId: String,
    override val contentId: String,
    override val positionFromBackend: Int
) : ContentSectionJoinContent {
    companion object {
        /**
         * Each join class names its own table, so rows for different content types are kept in
         * separate tables.
         */
        const val TABLE_NAME = "ContentSectionJoinPageLink"
    }
}

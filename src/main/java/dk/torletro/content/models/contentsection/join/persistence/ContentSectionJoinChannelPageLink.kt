package dk.torletro.content.models.contentsection.join.persistence

import dk.torletro.content.models.contentsection.join.ContentSectionJoinContent

/**
 * Represents a record in our local database, linking a specific ChannelPageLink to a section.
 *
 * This is the link ("join") between a ContentSection and the contents used in it.
 */
data class ContentSectionJoinChannelPageLink(
    override val sectionId: String,
    override val contentId: String,
    override val positionFromBackend: Int
) : ContentSectionJoinContent {
    companion object {
        /**
         * A compile-time constant, so it can be used in annotation and query strings; changing the
         * text points them at another table.
         */
        const val TABLE_NAME = "ContentSectionJoinChannelPageLink"
    }
}

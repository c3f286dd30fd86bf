package dk.torletro.content.models.contentsection.join.persistence

import dk.torletro.content.models.contentsection.join.ContentSectionJoinContent

/**
 * Represents a record in our local database, linking a specific PageLink to a section.
 * This is the old link ("join") between a ContentSection and the contents used in them.
 */
data class ContentSectionJoinPageLinkOld(
    override val sectionId: String,
    override val contentId: String,
    override val positionFromBackend: Int
) : ContentSectionJoinContent {
    companion object {
        /**
         * This is a separate table from ContentSectionJoinPageLink's, even though both records
         * hold the same fields.
         */
        const val TABLE_NAME = "ContentSectionJoinPageLinkOld"
    }
}

package dk.torletro.content.models.contentsection.join

/**
 * A local database record linking one content item to a section at the position the backend gave
 * it (the ContentSectionJoin* records).
 */
interface ContentSectionJoinContent {
    val sectionId: String
    val contentId: String
    val positionFromBackend: Int
}

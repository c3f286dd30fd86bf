/*
 * Pairs a content id with its output type and its position from the backend.
 */
package dk.torletro.content.models.contentsection.join.persistence

import dk.torletro.content.utils.OutputContentType

/**
 * Unlike the per-type join records, it holds no section id.
 */
data class ContentSectionJoinMixed(
    val contentId: String,
    val outType: OutputContentType,
    val positionFromBackend: Int
)

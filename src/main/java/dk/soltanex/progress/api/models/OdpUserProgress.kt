/*
 * The body of the bookmarks response, holding the list of progress entries.
 */
package dk.soltanex.progress.api.models

data class OdpUserProgress(
    val progresses: List<ContentProgressOdpImpl>
)

/*
 * Gson-facing snapshot of a content request, with enums as plain strings and expand and filter
 * requests nested recursively.
 */
package dk.torletro.content.models.contentrequest.persistence

data class ContentRequestCacheModel constructor(
    val id: String,
    val position: Int,
    val label: String,
    val size: String,
    val template: String,
    val outputType: String,
    val requestUrl: String,
    val expandRequest: ContentRequestCacheModel?,
    val filterRequests: List<ContentRequestCacheModel>,
)

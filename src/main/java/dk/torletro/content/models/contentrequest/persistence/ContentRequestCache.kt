/*
 * Defines a cache contract for content request lists keyed by a content id: reads return Flowable
 * streams, and writes and deletes are plain blocking calls.
 */
package dk.torletro.content.models.contentrequest.persistence

import dk.torletro.content.models.contentrequest.ContentRequest
import io.reactivex.Flowable

interface ContentRequestCache {
    fun getById(contentId: String): Flowable<List<ContentRequest>>
    fun getByUrlLikePattern(likePattern: String): Flowable<List<ContentRequest>>
    fun delete(contentId: String)
    fun putWithId(contentId: String, contentRequests: List<ContentRequest>)
}

/*
 * Loads a movie by handing the content's id and the callbacks to a new MovieRepo on each call.
 */
package dk.torletro.ott.leanback.core.datasource

import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.repo.MovieRepo
import dk.torletro.ott.leanback.util.ContentCallbacks

class MovieDataSource : ContentDataSource {
    override fun load(content: Content<*>, callbacks: ContentCallbacks) {
        MovieRepo().load(content.id, callbacks)
    }
}

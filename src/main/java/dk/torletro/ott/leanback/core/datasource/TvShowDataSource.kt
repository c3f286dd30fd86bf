/*
 * Loads a TV show through a new TvShowRepo after resolving which id to use.
 */
package dk.torletro.ott.leanback.core.datasource

import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.repo.TvShowRepo
import dk.torletro.ott.leanback.util.ContentCallbacks

class TvShowDataSource : ContentDataSource {
    override fun load(content: Content<*>, callbacks: ContentCallbacks) {
        // Movie-info content supplies the show id from its episode info, or an empty string when
        // absent; other content uses its own id.
        val tvShowId = if (content.isMovieInfo()) content.asMovieInfo().episodeInfo?.tvShowId ?: "" else content.id
        TvShowRepo().load(tvShowId, callbacks)
    }
}

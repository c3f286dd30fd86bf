/*
 * Loads a program series by content id through TvProgramRepo.loadSeries rather than the
 * single-program load call.
 */
package dk.torletro.ott.leanback.core.datasource

import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.repo.TvProgramRepo
import dk.torletro.ott.leanback.util.ContentCallbacks

class TvProgramsDataSource : ContentDataSource {
    override fun load(content: Content<*>, callbacks: ContentCallbacks) {
        TvProgramRepo().loadSeries(content.id, callbacks)
    }
}

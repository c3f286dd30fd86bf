/*
 * Loads a single TV program by content id through a new TvProgramRepo; the factory uses it for EPG
 * programs and channels.
 */
package dk.torletro.ott.leanback.core.datasource

import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.repo.TvProgramRepo
import dk.torletro.ott.leanback.util.ContentCallbacks

class TvProgramDataSource : ContentDataSource {
    override fun load(content: Content<*>, callbacks: ContentCallbacks) {
        TvProgramRepo().load(content.id, callbacks)
    }
}

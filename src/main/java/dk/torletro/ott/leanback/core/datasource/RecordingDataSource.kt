/*
 * Loads a recording by passing the whole content item, not only its id, to a new RecordingRepo per
 * call.
 */
package dk.torletro.ott.leanback.core.datasource

import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.repo.RecordingRepo
import dk.torletro.ott.leanback.util.ContentCallbacks

class RecordingDataSource : ContentDataSource {
    override fun load(content: Content<*>, callbacks: ContentCallbacks) =
        RecordingRepo().load(content = content, callbacks = callbacks)
}

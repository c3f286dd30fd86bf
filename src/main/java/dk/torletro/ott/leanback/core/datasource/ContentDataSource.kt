/*
 * Contract for loading one content item, reporting the result through the given callbacks.
 */
package dk.torletro.ott.leanback.core.datasource

import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.util.ContentCallbacks

interface ContentDataSource {
    fun load(content: Content<*>, callbacks: ContentCallbacks)
}

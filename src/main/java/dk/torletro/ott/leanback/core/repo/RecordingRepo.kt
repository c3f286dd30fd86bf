/*
 * Delivers a recording at once, with no network call. Content that is a recording gets its
 * bookmark percentage and seconds copied from BookmarkManager when one exists. Any other content
 * is reported as a failed load.
 */
package dk.torletro.ott.leanback.core.repo

import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.util.BookmarkManager
import dk.torletro.ott.leanback.util.ContentCallbacks

class RecordingRepo {

    fun load(content: Content<*>, callbacks: ContentCallbacks) {
        if (content.isRecording()) {
            val rec = content.asRecording().apply {
                if (BookmarkManager.hasBookmark(id)) {
                    val bookmark = BookmarkManager.getBookmark(id)
                    bookmarkPercentage = bookmark.percentage
                    bookmarkSeconds = bookmark.seconds
                }
            }
            callbacks.onContentLoaded(rec)
        } else {
            callbacks.onContentLoadFailed()
        }
    }
}

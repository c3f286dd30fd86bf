/*
 * Callback interface through which a changed Bookmark is delivered to a listener.
 */
package dk.torletro.ott.leanback.synopsis;

import dk.torletro.ott.leanback.api.odp.model.Bookmark;

public interface OnBookmarkChangedListener {
    void onBookmarkChanged(Bookmark newBookmark);
}

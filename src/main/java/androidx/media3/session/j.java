/*
 * Captures a media id, a page number, library params and a browser, and for each
 * MediaBrowser.Listener passed in forwards all of them to MediaBrowserImplBase.p1.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class j implements Consumer {

    public final MediaBrowserImplBase a;
    public final String b;
    public final int c;
    public final MediaLibraryService.LibraryParams d;

    /**
     * The browser is the last constructor argument but is passed first to p1.
     */
    public j(String mediaId, int page, MediaLibraryService.LibraryParams params, MediaBrowserImplBase browser) {
        this.a = browser;
        this.b = mediaId;
        this.c = page;
        this.d = params;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object listener) {
        MediaBrowserImplBase.p1(this.a, this.b, this.c, this.d, (MediaBrowser.Listener) listener);
    }
}

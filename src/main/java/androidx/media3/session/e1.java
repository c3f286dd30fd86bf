/*
 * Captures a controller, either a list of media items or a single media item, and a boolean. When
 * run with a session binder and sequence number, it forwards them to one of two static
 * MediaControllerImplBase helpers, chosen by the kind value.
 */
package androidx.media3.session;

import androidx.media3.common.MediaItem;

import java.util.List;

public final class e1 implements MediaControllerImplBase.RemoteSessionTask {

    public final int a;
    public final MediaControllerImplBase b;
    /**
     * Holds a List when kind is 0 and a MediaItem for any other kind; if the stored object does
     * not match, the cast in run throws ClassCastException.
     */
    public final Object d;
    public final boolean c;

    public e1(MediaControllerImplBase mediaControllerImplBase, Object listOrMediaItem, boolean flag, int kind) {
        this.a = kind;
        this.b = mediaControllerImplBase;
        this.d = listOrMediaItem;
        this.c = flag;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) {
        int kind = this.a;
        MediaControllerImplBase mediaControllerImplBase = this.b;
        boolean flag = this.c;
        Object listOrMediaItem = this.d;
        switch (kind) {
            case 0:
                MediaControllerImplBase.j0(mediaControllerImplBase, (List) listOrMediaItem, flag, iMediaSession, seq);
                break;
            // Every kind other than 0 lands here, so kind 1 and kind 7 both treat d as a
            // MediaItem.
            default:
                MediaControllerImplBase.P0(mediaControllerImplBase, (MediaItem) listOrMediaItem, flag, iMediaSession, seq);
                break;
        }
    }
}

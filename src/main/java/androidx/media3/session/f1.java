/*
 * Captures a MediaControllerImplBase and a kind so one object can serve two roles. As a remote
 * session task it forwards the controller, binder and sequence number to a static helper picked by
 * kind. As a Consumer it passes the controller together with each MediaController.Listener to
 * MediaControllerImplBase.s.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class f1 implements MediaControllerImplBase.RemoteSessionTask, Consumer {

    public final int a;
    public final MediaControllerImplBase b;

    public f1(MediaControllerImplBase mediaControllerImplBase, int kind) {
        this.a = kind;
        this.b = mediaControllerImplBase;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object listener) {
        // Does not read a, so the object behaves the same as a Consumer whichever kind it was
        // built with.
        MediaControllerImplBase.s(this.b, (MediaController.Listener) listener);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) {
        int kind = this.a;
        MediaControllerImplBase mediaControllerImplBase = this.b;
        switch (kind) {
            case 0:
                MediaControllerImplBase.g1(mediaControllerImplBase, iMediaSession, seq);
                break;
            case 2:
                MediaControllerImplBase.x(mediaControllerImplBase, iMediaSession, seq);
                break;
            // Kind 1, and any value other than 0 and 2, goes to r0.
            default:
                MediaControllerImplBase.r0(mediaControllerImplBase, iMediaSession, seq);
                break;
        }
    }
}

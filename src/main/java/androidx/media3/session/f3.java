/*
 * Defers one of three static media library calls, chosen by kind, and casts its three captured
 * objects to each call's parameters when run. The slots change role between kinds: for kind 1 the
 * session sits in c and the future in b, which the dedicated constructor arranges.
 */
package androidx.media3.session;

import androidx.media3.common.MediaItem;

import unnamed.SessionResultFuture;

public final class f3 implements Runnable {

    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Stores the arguments in b, c and d in order, so for kinds 0 and 2 the first argument must be
     * the future or the session, respectively.
     */
    public f3(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        Object third = this.d;
        Object second = this.c;
        Object first = this.b;
        switch (kind) {
            case 0:
                MediaLibraryServiceLegacyStub.o((SessionResultFuture) first, (com.google.common.util.concurrent.f) second, (MediaItem) third);
                return;
            case 1:
                // Kind 1 reads the session from c, not b, matching the second constructor.
                MediaLibrarySessionImpl.Q((MediaLibrarySessionImpl) second, (SessionResultFuture) first, (MediaSession.ControllerInfo) third);
                return;
            // Any kind other than 0 or 1 expects a session, a ControllerInfo and a String, in that
            // order.
            default:
                MediaLibrarySessionImpl.P((MediaLibrarySessionImpl) first, (MediaSession.ControllerInfo) second, (String) third);
                return;
        }
    }

    /**
     * Fixes kind to 1 and places the session in c and the future in b, so that the casts in run's
     * case 1 succeed.
     */
    public f3(MediaLibrarySessionImpl session, SessionResultFuture future, MediaSession.ControllerInfo controllerInfo) {
        this.a = 1;
        this.c = session;
        this.b = future;
        this.d = controllerInfo;
    }
}

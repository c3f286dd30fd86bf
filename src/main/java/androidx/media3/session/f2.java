/*
 * Stores an owner, a value and a flag and passes them on in one of two ways, depending on which
 * interface calls it. The controller path sends them to a MediaControllerImplBase helper with an
 * AudioAttributes value. The legacy path sends them to a MediaSessionLegacyStub helper with a
 * MediaItem and the ControllerInfo.
 */
package androidx.media3.session;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;

public final class f2 implements MediaControllerImplBase.RemoteSessionTask, MediaSessionLegacyStub.SessionTask {

    public final Object b;
    public final Object c;
    /**
     * Passed as the boolean argument in both run methods; b and c must match the types the invoked
     * interface expects, or the casts throw.
     */
    public final boolean a;

    public f2(Object owner, Object value, boolean flag) {
        this.b = owner;
        this.c = value;
        this.a = flag;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) {
        MediaControllerImplBase.O((MediaControllerImplBase) this.b, (AudioAttributes) this.c, this.a, iMediaSession, seq);
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public final void run(MediaSession.ControllerInfo controllerInfo) {
        MediaSessionLegacyStub.x((MediaSessionLegacyStub) this.b, (MediaItem) this.c, this.a, controllerInfo);
    }
}

/*
 * Wraps one captured object so that a single class can serve as a listener event, a
 * controller-side session task, a session-side controller task and a stub session task. Each
 * interface method casts the captured object to the type its helper expects and passes it along.
 * Only the ControllerCb variant of run reads the kind number; the other three ignore it, so the
 * caller must pair the right interface with the right captured type.
 */
package androidx.media3.session;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

public final class e2 implements ListenerSet.Event, MediaControllerImplBase.RemoteSessionTask, MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {
    /**
     * Read only by the ControllerCb run: 2 and 3 pick the PendingIntent and Bundle paths, and any
     * other value picks the VideoSize path.
     */
    public final int a;
    public final Object b;

    public e2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        MediaControllerImplBase.K((TrackSelectionParameters) this.b, (Player.Listener) listener);
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl session, MediaSession.ControllerInfo controllerInfo, int i) {
        // Here the captured object must itself be a SessionTask and the session must be a
        // MediaLibrarySessionImpl; otherwise the casts throw ClassCastException.
        return MediaSessionStub.m2((MediaSessionStub.SessionTask) this.b, (MediaLibrarySessionImpl) session, controllerInfo, i);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iSession, int i) {
        MediaControllerImplBase.SurfaceCallback.b((MediaControllerImplBase.SurfaceCallback) this.b, iSession, i);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb cb, int i) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 2:
                MediaSessionImpl.x((PendingIntent) target, cb, i);
                return;
            case 3:
                MediaSessionImpl.u((Bundle) target, cb, i);
                return;
            // Reached for every kind except 2 and 3, so b must then be a VideoSize.
            default:
                MediaSessionImpl.PlayerListener.b((VideoSize) target, cb, i);
                return;
        }
    }
}

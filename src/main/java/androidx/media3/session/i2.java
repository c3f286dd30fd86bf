/*
 * Captures an int and two objects and forwards all three to one of three helpers, depending on the
 * caller's interface: a notification-manager helper, a controller remote-session helper or a
 * controller-stub helper. None of the methods switch on the int; it is passed through as an
 * argument, and the two objects are cast to whatever the chosen helper needs.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.MediaItem;

public final class i2 implements MediaControllerImplBase.RemoteSessionTask, MediaControllerStub.ControllerTask, MediaNotification.Provider.Callback {

    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Typed for the controller-stub path, where b is a SessionCommand and c is its Bundle.
     */
    public i2(int kind, SessionCommand command, Bundle args) {
        this.a = kind;
        this.b = command;
        this.c = args;
    }

    @Override // androidx.media3.session.MediaNotification.Provider.Callback
    public final void onNotificationChanged(MediaNotification mediaNotification) {
        Object owner = this.b;
        Object value = this.c;
        int kind = this.a;
        // The new notification is passed last, after the stored int and session.
        MediaNotificationManager.c((MediaNotificationManager) owner, kind, (MediaSession) value, mediaNotification);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int seq) {
        Object owner = this.b;
        Object value = this.c;
        int kind = this.a;
        MediaControllerImplBase.n1((MediaControllerImplBase) owner, kind, (MediaItem) value, iMediaSession, seq);
    }

    /**
     * Untyped variant for the notification path (manager and MediaSession) and the remote-session
     * path (controller and MediaItem).
     */
    public i2(int kind, Object owner, Object value) {
        this.b = owner;
        this.a = kind;
        this.c = value;
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public final void run(MediaControllerImplBase controller) {
        Object owner = this.b;
        Object value = this.c;
        int kind = this.a;
        MediaControllerStub.K1(kind, (SessionCommand) owner, (Bundle) value, controller);
    }
}

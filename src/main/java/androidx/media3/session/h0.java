/*
 * Holds two objects whose types depend on the interface used. As a listener event they are a
 * PlayerInfo and an Integer, passed with each Player.Listener. As a controller task they are
 * SessionCommands and Player.Commands, handed to MediaControllerStub.T1.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class h0 implements ListenerSet.Event, MediaControllerStub.ControllerTask {
    public final Object a;

    public final Object b;

    public h0(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        MediaControllerImplBase.D((PlayerInfo) this.a, (Integer) this.b, (Player.Listener) listener);
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public final void run(MediaControllerImplBase controller) {
        MediaControllerStub.T1((SessionCommands) this.a, (Player.Commands) this.b, controller);
    }
}

/*
 * Holds a selector a and two payloads b and c behind four interfaces, each passing them with its
 * call arguments to a static helper. Only accept switches on a. The three run methods ignore a and
 * cast b and c to fixed types that differ per method, so one instance fits only the interface its
 * payloads were built for.
 */
package androidx.media3.session;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;

/** Shared task implementation; {@code a} selects the target of {@link #accept(Object)}. */
public final class y0
    implements MediaSessionImpl.RemoteControllerTask,
        Consumer,
        MediaControllerStub.ControllerTask,
        MediaControllerImplBase.RemoteSessionTask {

    public final int a;
    public final Object b;
    public final Object c;

    public y0(int event, Object task, Object data) {
        this.a = event;
        this.b = task;
        this.c = data;
    }

    @Override
    public final void accept(Object input) {
        // When a is 1, the call goes to the legacy controller with input as a
        // MediaController.Listener. Any other value, such as 0, treats input as a PlayerWrapper.
        switch (a) {
            case 1:
                MediaControllerImplLegacy.o(
                        (MediaControllerImplLegacy) b,
                        (MediaControllerImplLegacy.ControllerInfo) c,
                        (MediaController.Listener) input);
                break;
            default:
                MediaSessionStub.X2(
                        (MediaSessionStub) b, (MediaSession.ControllerInfo) c, (PlayerWrapper) input);
        }
    }

    @Override
    public final void run(IMediaSession iSession, int seq) {
        MediaControllerImplBase.E((MediaControllerImplBase) b, (MediaItem) c, iSession, seq);
    }

    @Override
    public final void run(MediaControllerImplBase impl) {
        MediaControllerStub.r((PlayerInfo) b, (PlayerInfo.BundlingExclusions) c, impl);
    }

    @Override
    public final void run(MediaSession.ControllerCb cb, int seq) {
        MediaSessionImpl.I((SessionCommands) b, (Player.Commands) c, cb, seq);
    }
}

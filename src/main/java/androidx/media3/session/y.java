/*
 * Packs a selector a and one payload b behind five task and listener interfaces, forwarding b with
 * each call's arguments to a static helper. Only invoke and the ControllerCb run switch on a. The
 * other three ignore it and cast b to a single fixed type, so the payload must match whichever
 * interface the object is used through.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.ListenerSet;

/** Shared task implementation; {@code a} selects which callback the data is forwarded to. */
public final class y
    implements
        MediaSessionImpl.RemoteControllerTask,
        MediaSessionLegacyStub.SessionTask,
        MediaSessionStub.SessionTask,
        ListenerSet.Event,
        MediaControllerImplBase.RemoteSessionTask {

  public final int a;
  public final Object b;

  public y(int type, Object data) {
    this.a = type;
    this.b = data;
  }

  @Override
  public final void invoke(Object listener) {
    switch (a) {
      case 0:
        // Case 0 reads b as PlaybackParameters; any other value reads it as a legacy
        // ControllerInfo.
        MediaControllerImplBase.M((PlaybackParameters) b, (Player.Listener) listener);
        return;
      default:
        MediaControllerImplLegacy.x(
            (MediaControllerImplLegacy.ControllerInfo) b, (Player.Listener) listener);
    }
  }

  @Override
  public final Object run(
      MediaSessionImpl session, MediaSession.ControllerInfo controller, int seq) {
    return MediaSessionStub.W2((MediaSessionStub.ControllerPlayerTask) b, session, controller, seq);
  }

  @Override
  public final void run(IMediaSession iSession, int seq) {
    MediaControllerImplBase.SurfaceCallback.a(
        (MediaControllerImplBase.SurfaceCallback) b, iSession, seq);
  }

  @Override
  public final void run(MediaSession.ControllerCb controller, int seq) {
    switch (a) {
      // Case 3 reads b as a Bundle; every other value, including 0, reads it as
      // TrackSelectionParameters.
      case 3:
        MediaSessionImpl.e((Bundle) b, controller, seq);
        return;
      default:
        MediaSessionImpl.PlayerListener.a((TrackSelectionParameters) b, controller, seq);
        return;
    }
  }

  @Override
  public final void run(MediaSession.ControllerInfo controller) {
    MediaSessionLegacyStub.u((MediaSessionLegacyStub) b, controller);
  }
}

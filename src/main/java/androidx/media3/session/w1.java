/*
 * Packs an int selector a and one payload b behind six task and listener interfaces, so one object
 * can be queued wherever any of them is expected. Each interface method casts b to the type its
 * branch needs and hands it, with the call's own arguments, to a static helper. Three methods
 * switch on a to pick the helper, two pass a on as an argument, and one ignores it.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** Shared task implementation; {@code a} selects which callback the task is forwarded to. */
public final class w1
    implements ListenerSet.Event,
        MediaControllerImplBase.RemoteSessionTask,
        MediaSessionImpl.RemoteControllerTask,
        MediaSessionStub.SessionTask,
        MediaControllerStub.ControllerTask,
        MediaSessionStub.ControllerPlayerTask {

  /**
   * The invoke and the two switching run methods test this value, and any unmatched value falls to
   * their default branch. The ControllerTask and ControllerPlayerTask methods pass it on
   * unchanged.
   */
  public final int a;
  /**
   * Every method casts this payload without checking, so its runtime type must match the branch a
   * selects, or a ClassCastException is thrown.
   */
  public final Object b;

  public w1(int type, Object task) {
    this.a = type;
    this.b = task;
  }

  @Override
  public final void invoke(Object listener) {
    switch (a) {
      case 0:
        // Case 0 expects b to be the controller implementation; any other value, for example 1,
        // treats b as a legacy ControllerInfo.
        MediaControllerImplBase.A0((MediaControllerImplBase) b, (Player.Listener) listener);
        return;
      default:
        MediaControllerImplLegacy.c(
            (MediaControllerImplLegacy.ControllerInfo) b, (Player.Listener) listener);
    }
  }

  @Override
  public final Object run(MediaSessionImpl sessionImpl, MediaSession.ControllerInfo controller,
      int sequenceNumber) {
    switch (a) {
      case 7:
        return MediaSessionStub.e2((MediaItem) b, sessionImpl, controller, sequenceNumber);
      case 8:
        return MediaSessionStub.M2(
            (String) b,
            (MediaLibrarySessionImpl) sessionImpl,
            controller,
            sequenceNumber);
      // Case 8 also casts sessionImpl to MediaLibrarySessionImpl, so it needs a library session.
      // Any value other than 7 or 8 treats b as another SessionTask to wrap.
      default:
        return MediaSessionStub.O2(
            (MediaSessionStub.SessionTask) b, sessionImpl, controller, sequenceNumber);
    }
  }

  /**
   * Takes its arguments in the reverse order of the other constructor and carries a
   * MediaSessionStub payload, as the ControllerPlayerTask method at the bottom expects.
   */
  public w1(MediaSessionStub task, int type) {
    this.b = task;
    this.a = type;
  }

  @Override
  public final void run(IMediaSession iSession, int seq) {
    // Ignores a; b must be a SurfaceCallback here.
    MediaControllerImplBase.SurfaceCallback.c(
        (MediaControllerImplBase.SurfaceCallback) b, iSession, seq);
  }

  @Override
  public final void run(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.N1(a, (List) b, controllerImpl);
  }

  @Override
  public final void run(MediaSession.ControllerCb controller, int seq) {
    switch (a) {
      case 3:
        MediaSessionImpl.t((ImmutableList) b, controller, seq);
        return;
      case 4:
        MediaSessionImpl.g((SessionError) b, controller, seq);
        return;
      case 5:
        MediaSessionImpl.B((Bundle) b, controller, seq);
        return;
      default:
        MediaSessionImpl.PlayerListener.f((AudioAttributes) b, controller, seq);
    }
  }

  @Override
  public final void run(PlayerWrapper player, MediaSession.ControllerInfo controller) {
    MediaSessionStub.P1((MediaSessionStub) b, a, player, controller);
  }
}

/*
 * Holds a command selector a, an owner b and a data value c, and forwards them to static helpers.
 * The IMediaSession run picks a controller helper by a. The ControllerInfo run ignores a and
 * always treats b as the legacy stub and c as a Rating.
 */
package androidx.media3.session;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Rating;

/** Shared task implementation; {@code a} selects which controller command is sent. */
public final class x
    implements MediaSessionLegacyStub.SessionTask, MediaControllerImplBase.RemoteSessionTask {

  public final int a;
  public final Object b;
  public final Object c;

  public x(int command, Object owner, Object data) {
    this.a = command;
    this.b = owner;
    this.c = data;
  }

  @Override
  public final void run(IMediaSession iSession, int seq) {
    switch (a) {
      case 0:
        MediaControllerImplBase.f1((MediaControllerImplBase) b, (PlaybackParameters) c, iSession, seq);
        break;
      case 1:
        MediaControllerImplBase.k1((MediaControllerImplBase) b, (MediaItem) c, iSession, seq);
        break;
      // Any a other than 0 or 1, for example 2, treats c as a Rating.
      default:
        MediaControllerImplBase.G0((MediaControllerImplBase) b, (Rating) c, iSession, seq);
    }
  }

  @Override
  public final void run(MediaSession.ControllerInfo controller) {
    MediaSessionLegacyStub.q((MediaSessionLegacyStub) b, (Rating) c, controller);
  }
}

/*
 * Holds one ImmutableList. As a session task it passes the list to a MediaSessionStub helper and
 * returns that helper's result; as a controller task it passes the list to a MediaSessionImpl
 * helper.
 */
package androidx.media3.session;

import com.google.common.collect.ImmutableList;

public final class y3
    implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {

  public final ImmutableList a;

  public y3(ImmutableList items) {
    this.a = items;
  }

  @Override
  public final Object run(MediaSessionImpl session, MediaSession.ControllerInfo controller, int seq) {
    return MediaSessionStub.r2(this.a, session, controller, seq);
  }

  @Override
  public final void run(MediaSession.ControllerCb callback, int seq) {
    MediaSessionImpl.d(this.a, callback, seq);
  }
}

/*
 * Holds one Player.Commands value and passes it on, either with the controller to a
 * MediaControllerStub helper or with the callback and sequence number to a MediaSessionImpl
 * helper.
 */
package androidx.media3.session;

import androidx.media3.common.Player;

public final class z2
    implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
  public final Player.Commands a;

  public z2(Player.Commands commands) {
    this.a = commands;
  }

  @Override
  public final void run(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.L1(a, controllerImpl);
  }

  @Override
  public final void run(MediaSession.ControllerCb callback, int seq) {
    MediaSessionImpl.p(a, callback, seq);
  }
}

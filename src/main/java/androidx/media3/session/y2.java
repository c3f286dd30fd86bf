/*
 * Wraps one int a. As a function it passes a and the Bundle input to a MediaControllerStub helper,
 * and as a controller task it passes a to a PlayerListener helper.
 */
package androidx.media3.session;

import android.os.Bundle;

import unnamed.ValueFunction;

public final class y2
    implements ValueFunction, MediaSessionImpl.RemoteControllerTask {

  public final int a;

  public y2(int value) {
    this.a = value;
  }

  @Override
  public final Object apply(Object data) {
    return MediaControllerStub.V1(a, (Bundle) data);
  }

  @Override
  public final void run(MediaSession.ControllerCb callback, int seq) {
    MediaSessionImpl.PlayerListener.s(a, callback, seq);
  }
}

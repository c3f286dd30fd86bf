/*
 * Holds no state: as a Consumer it calls seekToPrevious on the given PlayerWrapper, and as a
 * ControllerTask it passes the controller to a MediaControllerStub helper.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class w2
    implements MediaControllerStub.ControllerTask, Consumer {
  @Override
  public final void accept(Object playerWrapper) {
    ((PlayerWrapper) playerWrapper).seekToPrevious();
  }

  @Override
  public final void run(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.R1(controllerImpl);
  }
}

/*
 * Holds four untyped arguments plus a selector a, and run casts them per case and passes them to a
 * static helper. Case 0 reads them as notification manager, result future, listener and session.
 * Any other value reads them as session stub, controller info, session impl and IMediaController.
 */
package androidx.media3.session;

import unnamed.SessionResultFuture;

/** Shared runnable; {@code a} selects how the four arguments are interpreted. */
public final class x3 implements Runnable {
  public final int a;
  public final Object b;
  public final Object c;
  public final Object d;
  public final Object e;

  /**
   * Parameter names fit case 0 only; in the other case the same slots hold different types.
   */
  public x3(
      Object owner,
      Object controller,
      Object listener,
      Object mediaSession,
      int type) {
    this.a = type;
    this.b = owner;
    this.c = controller;
    this.d = listener;
    this.e = mediaSession;
  }

  @Override
  public final void run() {
    switch (a) {
      case 0:
        MediaNotificationManager.h(
            (MediaNotificationManager) b,
            (SessionResultFuture) c,
            (MediaNotificationManager.MediaControllerListener) d,
            (MediaSession) e);
        return;
      default:
        MediaSessionStub.D2(
            (MediaSessionStub) b,
            (MediaSession.ControllerInfo) c,
            (MediaSessionImpl) d,
            (IMediaController) e);
    }
  }
}

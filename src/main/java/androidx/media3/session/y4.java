package androidx.media3.session;

/** Runs one of two {@link MediaSessionLegacyStub} controller actions, selected by {@code a}. */
public final class y4
    implements MediaSessionLegacyStub.SessionTask {
  public final int a;
  public final MediaSessionLegacyStub b;

  public y4(MediaSessionLegacyStub legacyStub, int command) {
    this.a = command;
    this.b = legacyStub;
  }

  @Override
  public final void run(MediaSession.ControllerInfo controller) {
    // Only 0 selects g. Every other command value selects r.
    switch (a) {
      case 0:
        MediaSessionLegacyStub.g(b, controller);
        return;
      default:
        MediaSessionLegacyStub.r(b, controller);
    }
  }
}

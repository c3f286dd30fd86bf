package androidx.media3.session;

/** Runs one of two {@link MediaSessionLegacyStub} controller actions, selected by {@code a}. */
public final class x4 implements MediaSessionLegacyStub.SessionTask {

  public final int a;
  public final MediaSessionLegacyStub b;

  public x4(MediaSessionLegacyStub legacyStub, int command) {
    this.a = command;
    this.b = legacyStub;
  }

  @Override
  public final void run(MediaSession.ControllerInfo controller) {
    // Only 0 selects s. Every other command value selects o, so values besides 0 are not rejected.
    switch (a) {
      case 0:
        MediaSessionLegacyStub.s(b, controller);
        return;
      default:
        MediaSessionLegacyStub.o(b, controller);
    }
  }
}

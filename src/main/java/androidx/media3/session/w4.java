package androidx.media3.session;

/** Runs one of two {@link MediaSessionLegacyStub} player actions, selected by {@code a}. */
public final class w4
    implements Runnable {
  public final int a;
  public final MediaSessionLegacyStub b;
  public final PlayerWrapper c;

  @Override
  public final void run() {
    // Only 0 runs t. Every other value, including negatives, runs b.
    switch (a) {
      case 0:
        MediaSessionLegacyStub.t(b, c);
        return;
      default:
        MediaSessionLegacyStub.b(b, c);
    }
  }

  public w4(MediaSessionLegacyStub legacyStub, PlayerWrapper playerWrapper, int type) {
    this.a = type;
    this.b = legacyStub;
    this.c = playerWrapper;
  }
}

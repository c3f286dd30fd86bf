package androidx.media3.session;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Executor that runs tasks through a {@link MediaSessionImpl} or posts them to a {@link Handler}. */
public final class z3 implements Executor {
  public final int a;
  public final Object b;

  @Override
  public final void execute(Runnable task) {
    // Type 0 hands the task to MediaSessionImpl.J. Any other type needs b to be a Handler.
    switch (a) {
      case 0:
        MediaSessionImpl.J((MediaSessionImpl) b, task);
        return;
      default:
        ((Handler) b).post(task);
    }
  }

  /**
   * handler must be a MediaSessionImpl when type is 0.
   */
  public z3(int type, Object handler) {
    this.a = type;
    this.b = handler;
  }
}

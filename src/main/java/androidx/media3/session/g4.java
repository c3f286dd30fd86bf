/*
 * Defers a single-object action picked by kind: a MediaSessionImpl helper for 0, releasing a
 * MediaController for 1, and quitting a HandlerThread for anything else.
 */
package androidx.media3.session;

import android.os.HandlerThread;

public final class g4 implements Runnable {
   public final int a;
   public final Object b;

   public g4(int kind, Object target) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      int kind = this.a;
      Object target = this.b;
      switch(kind) {
      case 0:
         MediaSessionImpl.o((MediaSessionImpl)target);
         break;
      case 1:
         ((MediaController)target).release();
         break;
      // Any kind other than 0 or 1 requires b to be a HandlerThread.
      default:
         ((HandlerThread)target).quit();
      }

   }
}

/*
 * Postpones one of three two-argument static calls, chosen by kind, casting the captured target
 * and value to the parameters that call expects.
 */
package androidx.media3.session;

import android.content.Intent;

public final class h implements Runnable {
   public final int a;
   public final Object b;
   public final Object c;

   public h(int kind, Object target, Object value) {
      this.a = kind;
      this.c = value;
      this.b = target;
   }

   @Override
   public final void run() {
      int kind = this.a;
      Object value = this.c;
      Object target = this.b;
      switch(kind) {
      case 0:
         // Kind 0 pairs a MediaControllerHolder with the MediaBrowser passed to
         // MediaBrowser.Builder.a.
         MediaBrowser.Builder.a((MediaControllerHolder)target, (MediaBrowser)value);
         break;
      case 1:
         MediaSessionImpl.j((MediaSessionImpl)target, (MediaSession.ControllerInfo)value);
         break;
      // All other kinds expect a MediaSessionImpl and an Intent.
      default:
         MediaSessionService.a((MediaSessionImpl)target, (Intent)value);
      }

   }
}

/*
 * Defers one of three static calls until run, choosing it by kind and casting the captured target
 * and value to that call's parameter types.
 */
package androidx.media3.session;

import unnamed.SessionResultFuture;

public final class e3 implements Runnable {
   public final int a;
   public final Object b;
   public final Object c;

   public e3(int kind, Object target, Object value) {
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
         // Kind 0 expects a future in b and a SessionResultFuture in c.
         MediaLibraryServiceLegacyStub.j((com.google.common.util.concurrent.f)target, (SessionResultFuture)value);
         break;
      case 1:
         MediaSessionImpl.m((MediaSessionImpl)target, (MediaSession.ControllerInfo)value);
         break;
      // Any kind other than 0 or 1 ends here and expects a MediaSessionLegacyStub.SessionTask and
      // a ControllerInfo.
      default:
         MediaSessionLegacyStub.c((MediaSessionLegacyStub.SessionTask)target, (MediaSession.ControllerInfo)value);
      }

   }
}

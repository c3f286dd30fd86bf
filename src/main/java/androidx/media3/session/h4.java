/*
 * Defers one of two three-object calls selected by kind. Kind 0 hands a ControllerInfo, a
 * MediaSessionImpl and a Runnable to MediaSessionImpl.A. Any other kind hands a service, its
 * notification manager and a session to MediaSessionService.b.
 */
package androidx.media3.session;

public final class h4 implements Runnable {
   public final Object c;
   public final int a;
   public final Object b;
   public final Object d;

   public h4(int kind, Object owner, Object info, Object payload) {
      this.a = kind;
      this.b = owner;
      this.c = info;
      this.d = payload;
   }

   @Override
   public final void run() {
      int kind = this.a;
      Object payload = this.d;
      Object info = this.c;
      Object owner = this.b;
      switch(kind) {
      case 0:
         MediaSessionImpl session = (MediaSessionImpl)owner;
         // The argument order differs from storage: info goes first, ahead of the session held in
         // b.
         MediaSessionImpl.A((MediaSession.ControllerInfo)info, session, (Runnable)payload);
         break;
      default:
         MediaSessionService.b((MediaSessionService)owner, (MediaNotificationManager)info, (MediaSession)payload);
      }

   }
}

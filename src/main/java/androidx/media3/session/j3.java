/*
 * Defers one of two calls that both take a ControllerInfo: the legacy library stub with a String,
 * or the library session with a result future. Each constructor fixes the kind, so the pairing of
 * owner and payload types with the case in run is set at construction.
 */
package androidx.media3.session;

import unnamed.SessionResultFuture;

public final class j3 implements Runnable {
   public final int a;
   public final Object c;
   public final MediaSession.ControllerInfo b;
   public final Object d;

   /**
    * Sets kind 0, which run sends to MediaLibraryServiceLegacyStub.c.
    */
   public j3(MediaLibraryServiceLegacyStub owner, MediaSession.ControllerInfo info, String payload) {
      this.a = 0;
      this.c = owner;
      this.b = info;
      this.d = payload;
   }

   /**
    * Sets kind 1, which run's default branch handles.
    */
   public j3(MediaLibrarySessionImpl owner, SessionResultFuture payload, MediaSession.ControllerInfo info) {
      this.a = 1;
      this.c = owner;
      this.d = payload;
      this.b = info;
   }

   @Override
   public final void run() {
      int kind = this.a;
      MediaSession.ControllerInfo info = this.b;
      Object payload = this.d;
      Object owner = this.c;
      switch(kind) {
      case 0:
         MediaLibraryServiceLegacyStub.c((MediaLibraryServiceLegacyStub)owner, info, (String)payload);
         break;
      default:
         MediaLibrarySessionImpl.M((MediaLibrarySessionImpl)owner, (SessionResultFuture)payload, info);
      }

   }
}

/*
 * Captures a SessionCommand and its argument Bundle. Depending on which run the caller invokes, it
 * delivers them either to MediaSessionStub.T2, returning that call's result, or to
 * MediaSessionImpl.b for one controller callback.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class f4 implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {
   public final Bundle b;
   public final SessionCommand a;

   public f4(SessionCommand command, Bundle args) {
      this.a = command;
      this.b = args;
   }

   @Override
   public final Object run(MediaSessionImpl session, MediaSession.ControllerInfo controllerInfo, int seq) {
      return MediaSessionStub.T2(this.a, this.b, session, controllerInfo, seq);
   }

   @Override
   public final void run(MediaSession.ControllerCb cb, int seq) {
      MediaSessionImpl.b(this.a, this.b, cb, seq);
   }
}

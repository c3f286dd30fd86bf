/*
 * Runs one of four MediaControllerImplBase helpers on the captured controller with the binder and
 * sequence number it is given. The helper is picked by kind: d1, I0 and z for 0 to 2, and n for
 * anything else.
 */
package androidx.media3.session;

public final class j1 implements MediaControllerImplBase.RemoteSessionTask {
   public final MediaControllerImplBase b;
   public final int a;

   public j1(MediaControllerImplBase controller, int kind) {
      this.a = kind;
      this.b = controller;
   }

   @Override
   public final void run(IMediaSession iSession, int seq) {
      int kind = this.a;
      MediaControllerImplBase controller = this.b;
      switch(kind) {
      case 0:
         MediaControllerImplBase.d1(controller, iSession, seq);
         break;
      case 1:
         MediaControllerImplBase.I0(controller, iSession, seq);
         break;
      case 2:
         MediaControllerImplBase.z(controller, iSession, seq);
         break;
      // This is the fallback, so an unexpected kind such as 5 runs n rather than failing.
      default:
         MediaControllerImplBase.n(controller, iSession, seq);
      }

   }
}

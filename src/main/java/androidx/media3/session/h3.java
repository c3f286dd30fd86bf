/*
 * Defers one of four static calls, chosen by kind, with three captured objects besides the owner.
 * Two constructors fill the same fields in different orders. The first takes the secondary value
 * before the ControllerInfo, and the second takes the primary value before the secondary. Callers
 * must therefore match each kind to the constructor whose order its case expects.
 */
package androidx.media3.session;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class h3 implements Runnable {
   public final int a;
   public final Object b;
   public final Object d;
   public final Object c;
   public final Object e;

   /**
    * Stores its second argument in d and its third in c, so the secondary value precedes the
    * ControllerInfo in the argument list.
    */
   public h3(Object owner, Object secondary, MediaSession.ControllerInfo controllerInfo, Object extra, int kind) {
      this.a = kind;
      this.b = owner;
      this.d = secondary;
      this.c = controllerInfo;
      this.e = extra;
   }

   // The meaning of the captured values depends on the task selected by a.
   @Override
   public final void run() {
      int kind = this.a;
      Object extra = this.e;
      Object primary = this.c;
      Object secondary = this.d;
      Object owner = this.b;
      switch(kind) {
      case 0:
         MediaLibraryServiceLegacyStub.k((MediaLibraryServiceLegacyStub)owner, (MediaSession.ControllerInfo)primary, (MediaBrowserServiceCompat.Result)secondary, (String)extra);
         break;
      case 1:
         // Kind 1 needs an AtomicInteger in c, which the ControllerInfo-typed parameter of the
         // first constructor cannot supply, so this kind relies on the second constructor.
         MediaSessionLegacyStub.ControllerLegacyCbForBroadcast.a((MediaSessionLegacyStub.ControllerLegacyCbForBroadcast)owner, (AtomicInteger)primary, (List)secondary, (List)extra);
         break;
      case 2:
         // Kind 2 reads the AtomicReference from d and the ControllerInfo from c, and takes a
         // ConditionVariable from e.
         MediaSessionServiceLegacyStub.a((MediaSessionServiceLegacyStub)owner, (AtomicReference)secondary, (MediaSession.ControllerInfo)primary, (ConditionVariable)extra);
         break;
      default:
         MediaSessionImpl session = (MediaSessionImpl)owner;
         MediaSessionStub.MediaItemPlayerTask task = (MediaSessionStub.MediaItemPlayerTask)secondary;
         // The default branch reads the session from b, the task from d, the ControllerInfo from c
         // and the item list from e.
         MediaSessionStub.a3(session, (MediaSession.ControllerInfo)primary, task, (List)extra);
      }

   }

   /**
    * Stores its second argument in c and its third in d, the opposite of the first constructor.
    */
   public h3(Object owner, Object primary, Object secondary, Object extra, int kind) {
      this.a = kind;
      this.b = owner;
      this.c = primary;
      this.d = secondary;
      this.e = extra;
   }
}

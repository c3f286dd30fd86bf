/*
 * Holds an owner and two values and serves two interfaces. As a Consumer it notifies each
 * MediaBrowser.Listener through MediaBrowserImplLegacy$2.b with a String and a List. As a
 * FutureFunction it passes a session, a ControllerInfo, an item task and the incoming item list to
 * MediaSessionStub.f2, returning that helper's future.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

import java.util.List;

import unnamed.SessionResultFuture;
import unnamed.FutureFunction;

public final class k implements Consumer, FutureFunction {
   public final Object a;
   public final Object b;
   public final Object c;

   public k(Object owner, Object first, Object second) {
      this.a = owner;
      this.b = first;
      this.c = second;
   }

   @Override // androidx.media3.common.util.Consumer
   public final void accept(Object listener) {
      Object owner = this.a;
      MediaBrowserImplLegacy$2.b((MediaBrowserImplLegacy$2)owner, (String)this.b, (List)this.c, (MediaBrowser.Listener)listener);
   }

   @Override // unnamed.FutureFunction
   public final SessionResultFuture apply(Object items) {
      Object owner = this.a;
      return MediaSessionStub.f2((MediaSessionImpl)owner, (MediaSession.ControllerInfo)this.b, (MediaSessionStub.MediaItemPlayerTask)this.c, (List)items);
   }
}

/*
 * Holds one int and passes it, unchanged, to a different static helper for each interface it
 * implements: a PlayerWrapper consumer, a Bundle-to-value function, a Player.Listener event and a
 * per-controller callback task. None of the methods switch on the int, so its meaning depends only
 * on which interface the caller uses.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

import unnamed.ValueFunction;

public final class g implements ValueFunction, ListenerSet.Event, Consumer, MediaSessionImpl.RemoteControllerTask {
   public final int a;

   public g(int kind) {
      this.a = kind;
   }

   @Override // androidx.media3.common.util.Consumer
   public void accept(Object obj) {
      MediaSessionStub.v2(this.a, (PlayerWrapper)obj);
   }

   @Override // unnamed.ValueFunction
   public Object apply(Object obj) {
      return ConnectionState.c(this.a, (Bundle)obj);
   }

   @Override // androidx.media3.common.util.ListenerSet.Event
   public void invoke(Object listener) {
      MediaControllerImplBase.C(this.a, (Player.Listener) listener);
   }

   @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
   public void run(MediaSession.ControllerCb cb, int index) {
      MediaSessionImpl.PlayerListener.c(this.a, cb, index);
   }
}

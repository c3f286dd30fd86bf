/*
 * Holds just an int and serves four callback shapes. As a Consumer it acts on a PlayerWrapper, and
 * as a ValueFunction it hands the int and a Bundle to ConnectionState.b. Both run methods report a
 * rendered first frame without reading the int.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.media3.common.util.Consumer;

import unnamed.ValueFunction;

public final class f implements ValueFunction, MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask, Consumer {
   /**
    * In accept, 2 picks MediaSessionStub.s2 and any other value skips to the next media item;
    * apply passes the value through unchanged.
    */
   public final int a;

   public f(int kind) {
      this.a = kind;
   }

   @Override // androidx.media3.common.util.Consumer
   public void accept(Object obj) {
      int i = this.a;
      PlayerWrapper playerWrapper = (PlayerWrapper) obj;
      switch (i) {
         case 2:
            MediaSessionStub.s2(playerWrapper);
            return;
         // Taken for every kind but 2, so a Consumer built with kind 0 seeks to the next item.
         default:
            playerWrapper.seekToNextMediaItem();
            return;
      }
   }

   @Override // unnamed.ValueFunction
   public Object apply(Object obj) {
      return ConnectionState.b(this.a, (Bundle) obj);
   }

   @Override // androidx.media3.session.MediaControllerStub.ControllerTask
   public void run(MediaControllerImplBase mediaControllerImplBase) {
      mediaControllerImplBase.onRenderedFirstFrame();
   }

   @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
   public void run(MediaSession.ControllerCb cb, int i) throws RemoteException {
      // The int argument is forwarded to the callback unchanged.
      cb.onRenderedFirstFrame(i);
   }
}

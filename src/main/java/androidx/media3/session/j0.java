/*
 * Notifies each Player.Listener with one captured PlayerInfo through a MediaControllerImplBase
 * helper picked by kind: Y0 for 0, f0 for 1 and Y for any other value.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class j0 implements ListenerSet.Event {
   public final int a;
   public final PlayerInfo b;

   public j0(PlayerInfo info, int kind) {
      this.a = kind;
      this.b = info;
   }

   @Override
   public final void invoke(Object obj) {
      int kind = this.a;
      PlayerInfo info = this.b;
      Player.Listener listener = (Player.Listener)obj;
      switch(kind) {
      case 0:
         MediaControllerImplBase.Y0(info, listener);
         break;
      case 1:
         MediaControllerImplBase.f0(info, listener);
         break;
      // Kind 2, and any larger or negative value, lands here.
      default:
         MediaControllerImplBase.Y(info, listener);
      }

   }
}

/*
 * Delivers one captured PlayerInfo to each Player.Listener in a ListenerSet, choosing among four
 * MediaControllerImplBase helpers by kind. Values 0 to 2 pick R0, l0 and B, and every other value
 * falls through to m1.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class i0 implements ListenerSet.Event {
   public final int a;
   public final PlayerInfo b;

   /**
    * The info comes before the kind in the argument list.
    */
   public i0(PlayerInfo info, int kind) {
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
         MediaControllerImplBase.R0(info, listener);
         break;
      case 1:
         MediaControllerImplBase.l0(info, listener);
         break;
      case 2:
         MediaControllerImplBase.B(info, listener);
         break;
      default:
         MediaControllerImplBase.m1(info, listener);
      }

   }
}

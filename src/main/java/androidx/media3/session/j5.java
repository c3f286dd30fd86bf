/*
 * Issues one navigation command on each PlayerWrapper it receives: seekBack for kind 0 and
 * seekToNext for any other kind.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;

public final class j5 implements Consumer {
   public final int a;

   public j5(int kind) {
      this.a = kind;
   }

   @Override
   public final void accept(Object obj) {
      int kind = this.a;
      // Declared as Player, so only Player methods are called, though the object must still be a
      // PlayerWrapper for the cast.
      Player player = (PlayerWrapper)obj;
      switch(kind) {
      case 0:
         player.seekBack();
         break;
      default:
         player.seekToNext();
      }

   }
}

/*
 * Carries a float volume and forwards it, with each PlayerWrapper it receives, to
 * MediaSessionStub.K1 when kind is 0 or to MediaSessionStub.C2 for any other kind.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class g6 implements Consumer {
   public final int a;
   public final float b;

   /**
    * The volume comes first and the kind second in the argument list.
    */
   public g6(float volume, int kind) {
      this.a = kind;
      this.b = volume;
   }

   @Override
   public final void accept(Object obj) {
      int kind = this.a;
      float volume = this.b;
      PlayerWrapper playerWrapper = (PlayerWrapper)obj;
      switch(kind) {
      case 0:
         MediaSessionStub.K1(volume, playerWrapper);
         break;
      default:
         MediaSessionStub.C2(volume, playerWrapper);
      }

   }
}

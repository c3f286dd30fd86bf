/*
 * Applies a fixed player action to each PlayerWrapper it receives, chosen by kind: pause for 0,
 * seek forward for 1 and stop for any other value. It also supplies notification ids by delegating
 * to DefaultMediaNotificationProvider.a.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class i5 implements Consumer, DefaultMediaNotificationProvider.NotificationIdProvider {
   public final int a;

   public i5(int kind) {
      this.a = kind;
   }

   @Override // androidx.media3.common.util.Consumer
   public final void accept(Object obj) {
      int i = this.a;
      PlayerWrapper playerWrapper = (PlayerWrapper) obj;
      switch (i) {
         case 0:
            playerWrapper.pause();
            return;
         case 1:
            playerWrapper.seekForward();
            return;
         default:
            playerWrapper.stop();
            return;
      }
   }

   @Override // androidx.media3.session.DefaultMediaNotificationProvider.NotificationIdProvider
   public final int getNotificationId(MediaSession session) {
      // The kind is not read here; the id depends only on the session and that helper.
      return DefaultMediaNotificationProvider.a(session);
   }
}

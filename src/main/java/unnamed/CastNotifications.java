/*
 * Static helpers that each wrap one Android platform call: building a notification channel,
 * building a PendingIntent that starts a foreground service, and setting a configuration's color
 * mode or a layout builder's justification mode.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.StaticLayout;

public final class CastNotifications {
   public static NotificationChannel createNotificationChannel(String channelName) {
      // The channel id is fixed, so every call describes the same channel. Importance 2 is the
      // platform's low importance level.
      return new NotificationChannel("cast_media_notification", channelName, 2);
   }

   public static PendingIntent createForegroundServicePendingIntent(Context context, int requestCode, Intent intent) {
      // 67108864 is PendingIntent.FLAG_IMMUTABLE, so whoever receives the PendingIntent cannot
      // fill in the wrapped intent.
      return PendingIntent.getForegroundService(context, requestCode, intent, 67108864);
   }

   public static void setColorMode(Configuration configuration, int colorMode) {
      configuration.colorMode = colorMode;
   }

   public static void setJustificationMode(StaticLayout.Builder builder, int justificationMode) {
      builder.setJustificationMode(justificationMode);
   }
}

/*
 * Static wrappers around the platform Notification.MediaStyle. They create a style, set its
 * compact-view actions and media session token, and attach it to a Notification.Builder.
 * applyCompactSettings applies each setting only when its argument is non-null, and returns the
 * same style object.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaStyleHelper {


    public static Notification.MediaStyle newMediaStyle() {
        return new Notification.MediaStyle();
    }

    /**
     * Each int is the index of one of the notification's actions to show in the compact view.
     */
    public static void setCompactActions(Notification.MediaStyle mediaStyle, int... iArr) {
        mediaStyle.setShowActionsInCompactView(iArr);
    }

    public static void setMediaSessionToken(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
        mediaStyle.setMediaSession(token);
    }

    public static Notification.MediaStyle applyCompactSettings(Notification.MediaStyle mediaStyle, int[] iArr, MediaSessionCompat.Token token) {
        if (iArr != null) {
            setCompactActions(mediaStyle, iArr);
        }
        if (token != null) {
            // The compat token's b field is cast to the platform MediaSession.Token; anything else
            // in it throws ClassCastException.
            setMediaSessionToken(mediaStyle, (MediaSession.Token) token.b);
        }
        return mediaStyle;
    }

    public static void applyStyleToBuilder(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }
}

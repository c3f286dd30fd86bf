/*
 * Static pass-throughs to Android media APIs for building routing sessions, clearing their
 * deselectable routes, setting MediaParser parameters and route extras, and passing a released
 * session id to notifySessionReleased. Each method makes exactly one call.
 */
package unnamed;

import android.media.MediaParser;
import android.media.MediaRoute2Info;
import android.media.RoutingSessionInfo;
import android.os.Bundle;

public final class MediaApiCompat {
    public static RoutingSessionInfo.Builder createRoutingSessionBuilder(final String s, final String s2) {
        return new RoutingSessionInfo.Builder(s, s2);
    }
    
    public static void enableEagerTrackTypeExposure(final MediaParser mediaParser) {
        // A fixed case of setParserParameter that turns on MediaParser's eager track type
        // exposure.
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
    }
    
    /**
     * Key and value are passed to MediaParser unchanged, with no checks here.
     */
    public static void setParserParameter(final MediaParser mediaParser, final String s, final Object o) {
        mediaParser.setParameter(s, o);
    }
    
    public static void setBuilderExtras(final MediaRoute2Info.Builder builder, final Bundle extras) {
        builder.setExtras(extras);
    }

    public static void clearDeselectableRoutes(RoutingSessionInfo.Builder builder) {
        builder.clearDeselectableRoutes();
    }

    public static void notifySessionReleased(androidx.mediarouter.media.e router2, String id) {
        router2.notifySessionReleased(id);
    }
}

/*
 * Declares an analytics contract: begin and end a session by id, log events with an origin, name
 * and Bundle of params, read and set user and conditional user properties, and read screen, app
 * id, instance id and event-id values.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    void beginSession(String id);

    List getConditionalUserProperties(String origin, String namePrefix);

    void clearConditionalUserProperty(String name, String eventName, Bundle params);

    void endSession(String id);

    int getMaxUserProperties(String origin);

    Map getUserProperties(String origin, String namePrefix, boolean includeInternal);

    void logEvent(String origin, String name, Bundle params);

    void setConditionalUserProperty(Bundle properties);

    String currentScreenClass();

    long nextEventId();

    String gmpAppId();

    String appInstanceId();

    String currentScreenName();
}

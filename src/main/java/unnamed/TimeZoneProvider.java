/*
 * Looks up Joda-Time zones by identifier and lists the identifiers that are available.
 */
package unnamed;

import java.util.Set;

import org.joda.time.DateTimeZone;

public interface TimeZoneProvider {
    DateTimeZone getZone(String identifier);
    Set<String> getAvailableZoneIds();
}

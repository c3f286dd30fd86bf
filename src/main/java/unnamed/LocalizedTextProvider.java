/*
 * Looks up localized title and description strings by locale and key, with a fallback string.
 */
package unnamed;

import java.util.Locale;

public interface LocalizedTextProvider {

    String getLocalizedTitle(Locale locale, String key, String fallback);

    String getLocalizedDescription(Locale locale, String key, String fallback);
}

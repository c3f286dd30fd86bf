/*
 * Adapts a java.util.Locale to LocaleInfo by reporting its BCP 47 language tag.
 */
package unnamed

import java.util.Locale

class JavaLocaleInfo(val javaLocale: Locale) : LocaleInfo {
    override fun getLanguageTag(): String = javaLocale.toLanguageTag()
}

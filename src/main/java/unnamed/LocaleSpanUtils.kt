/*
 * Converts a Compose locale list into a platform LocaleList, either wrapped in a LocaleSpan or set
 * directly on a text paint. Each entry's platformLocale is cast to JavaLocaleInfo, so any other
 * implementation throws ClassCastException.
 */
package unnamed

import android.os.LocaleList
import android.text.style.LocaleSpan

internal object LocaleSpanUtils {
    fun toLocaleSpan(localeList: ComposeLocaleList): Any {
        val locales = localeList.map { compose ->
            (compose.platformLocale as JavaLocaleInfo).locale
        }
        // The spread copies the mapped locales, in order, into the platform LocaleList
        // constructor.
        val platformLocaleList = LocaleList(*locales.toTypedArray())
        return LocaleSpan(platformLocaleList)
    }

    fun applyLocales(textPaint: PlatformTextPaint, localeList: ComposeLocaleList) {
        val locales = localeList.map { compose ->
            (compose.platformLocale as JavaLocaleInfo).locale
        }
        // Applies the same converted list to the paint instead of wrapping it in a span.
        textPaint.setTextLocales(LocaleList(*locales.toTypedArray()))
    }
}

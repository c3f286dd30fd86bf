/*
 * Converts the platform's default LocaleList into a LocaleListCompat and reuses that result until
 * the default list object changes.
 */
package unnamed

import android.os.LocaleList

import java.util.ArrayList

internal class LocaleListCache {
    private var cachedLocales: LocaleListCompat? = null
    private var lastLocaleList: LocaleList? = null
    private val lock = ContextExtensions()
    /**
     * The default list is read before locking. The cache is rebuilt only when nothing is cached
     * yet or the list is a different instance from last time, compared by reference and not by
     * content. An empty list yields an empty cached result.
     */
    fun getLocales(): LocaleListCompat {
        val platformLocaleList = LocaleList.getDefault()
        synchronized(lock) {
            val cached = cachedLocales
            if (cached == null || platformLocaleList !== lastLocaleList) {
                val size = platformLocaleList.size()
                val tempLocales: ArrayList<LocaleHolder> =
                    ArrayList<LocaleHolder>(size)
                for (index in 0 until size) {
                    tempLocales.add(
                        LocaleHolder(
                            JavaLocaleInfo(
                                platformLocaleList[index]
                            )
                        )
                    )
                }
                val locales = LocaleListCompat(tempLocales)
                lastLocaleList = platformLocaleList
                cachedLocales = locales
                return locales
            }
            return cached
        }
    }
}

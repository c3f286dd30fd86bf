/*
 * Builds the list of launchable TV apps from installed leanback-launcher activities, then filters,
 * labels and orders it and caches it in memory. loadAppsList queries the package manager on the IO
 * dispatcher and sorts the apps by label. It then re-sorts them by a priority taken from a saved
 * comma-separated order, or from a built-in default when nothing is saved. saveAppsList stores a
 * new order, clears the cache and pushes a freshly loaded list into appItemsFlow. Each collector
 * of that flow first gets its own initial load, and the lookup methods reload only when the cache
 * is empty.
 */
package dk.torletro.ott.leanback.browse.externalapps.repository

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.core.content.ContextCompat
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository.DefaultOrderType.APPS_PAGE
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository.DefaultOrderType.APPS_SLING
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import unnamed.AppItem
import unnamed.Logger

class AppsRepository(private val context: Context) {

    enum class DefaultOrderType {
        APPS_SLING, APPS_PAGE
    }

    companion object {

        /**
         * Packages that are never listed, even when they have a leanback launcher entry.
         */
        private val excludedPackages = listOf(
            "com.google.android.videos",
            "com.android.tv.settings",
            "com.android.traceur"
        )

        /**
         * Default order for APPS_SLING when nothing is saved; an app's priority becomes its index
         * here.
         */
        private val slingDefaultOrder = listOf(
            "com.netflix.ninja",
            "dk.tv2.tv2playtv",
            "com.viaplay.android",
            "com.google.android.youtube.tv",
            "com.wbd.stream",
            "com.hbo.hbonow",
            "com.disney.disneyplus",
            "dk.torletro.musik.leanback",
            "dk.dr.tvplayer",
            "com.amazon.amazonvideo.livingroom",
            "com.android.vending",
            "com.skyshowtime.skyshowtime.google",
            "com.apple.atve.androidtv.appletv",
            "tunein.player",
            "com.google.android.youtube.tvmusic",
            "com.google.android.play.games",
            "com.google.android.videos"
        )
        /**
         * Shorter default order used when APPS_PAGE is requested and no order is saved.
         */
        private val pageDefaultOrder = listOf(
            "com.android.vending",
            "com.google.android.videos",
            "com.google.android.youtube.tv",
            "com.google.android.youtube.tvmusic",
            "com.google.android.play.games"
        )
    }

    /**
     * Cache that every loadAppsList call replaces; an empty list is what tells the lookup methods
     * to reload.
     */
    private var apps: List<AppItem> = emptyList()

    private val preferences: SharedPreferences = context.getSharedPreferences("sorted_apps_repo", Context.MODE_PRIVATE)

    /**
     * Has no replay, so a list emitted after a save reaches only collectors that are active at
     * that moment.
     */
    private val refreshEvents = MutableSharedFlow<List<AppItem>>()

    /**
     * Each new collector triggers its own load and then receives any later refresh events.
     */
    val appItemsFlow = refreshEvents.onStart {
        emit(loadAppsList(APPS_SLING))
    }

    suspend fun getAppByPackageName(packageName: String?): AppItem? {
        if (packageName == null) return null
        // loadAppsList assigns apps itself, so its return value is not needed here.
        if (apps.isEmpty()) {
            loadAppsList(APPS_SLING)
        }
        return apps.firstOrNull { it.packageName == packageName }
    }

    suspend fun getPositionByPackageName(packageName: String?): Int {
        if (packageName == null) return -1
        if (apps.isEmpty()) {
            loadAppsList(APPS_SLING)
        }
        // Gives -1 when the package is not listed, the same as for a null argument.
        return apps.indexOfFirst { it.packageName == packageName }
    }

    suspend fun loadAppsList(defaultOrder: DefaultOrderType): List<AppItem> {
        return withContext(Dispatchers.IO) {
            val availableApps: List<ResolveInfo> = try {
                val intent = Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                // If this query fails, the list starts empty, but the store entry below can still
                // be added.
                context.packageManager.queryIntentActivities(intent, 0)
            } catch (exception: Exception) {
                Logger.e(exception, "Failed loading installed apps list!")
                emptyList()
            }

            val all = arrayListOf<AppItem>()

            for (app in availableApps) {
                // A missing package name becomes an empty string, which matches neither an
                // excluded entry nor this app.
                val packageName = app.activityInfo?.applicationInfo?.packageName ?: ""
                if (excludedPackages.any { it == packageName }) continue
                if (packageName == context.packageName) continue
                // Apps lacking a banner or an icon are skipped; the banner becomes the item image.
                if (app.activityInfo?.loadBanner(context.packageManager) == null) continue
                if (app.activityInfo?.loadIcon(context.packageManager) == null) continue

                with(app.activityInfo) {
                    val packageManager = context.packageManager
                    // Inside with, packageName and name come from the ActivityInfo and form an
                    // explicit component; NEW_TASK is needed when the intent is started from a
                    // non-activity context.
                    val activity = Intent.makeMainActivity(
                        ComponentName(this.packageName, this.name)
                    ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    val title = app.loadLabel(packageManager).toString()
                    val pkgName = app.activityInfo?.applicationInfo?.packageName ?: ""
                    val image = this.loadBanner(packageManager)

                    all.add(
                        AppItem(title, pkgName, activity, image)
                    )
                }
            }

            // If TorleTro Musik is not installed, a store-listing entry opens its details page
            // instead of launching it.
            if (all.none { it.packageName == "dk.torletro.musik.leanback" }) {
                val uri = Uri.parse("market://details?id=dk.torletro.musik.leanback")
                all.add(
                    AppItem(
                        "TorleTro Musik",
                        "dk.torletro.musik.leanback",
                        Intent(Intent.ACTION_VIEW, uri),
                        ContextCompat.getDrawable(context, R.drawable.ic_musik_logo)!!
                    )
                )
            }

            // Sorting by label first matters because the later sort is stable, so apps with equal
            // priority stay in alphabetical order.
            if (all.size > 1) {
                all.sortWith { a, b ->
                    compareValues(a.label, b.label)
                }
            }

            // Holds the comma-joined package names written by saveAppsList.
            val savedApps = preferences
                .getString("sorted_apps_list", "") ?: ""

            val savedOrdered = when {
                savedApps.isEmpty() -> listOf()
                else -> {
                    val savedList = savedApps.split(",").toMutableList()
                    // A saved order of more than six apps without TorleTro Musik gets it at position 6
                    if (savedList.size > 6) {
                        if (!savedList.contains("dk.torletro.musik.leanback")) {
                            // Example: a saved list of seven packages without it grows to eight,
                            // and its priority becomes 6.
                            savedList.add(6, "dk.torletro.musik.leanback")
                        }
                    }
                    savedList
                }
            }

            // A saved string that is not empty always splits into at least one entry, so the
            // defaults apply only when nothing is saved.
            val ordering = savedOrdered.ifEmpty {
                if (defaultOrder == APPS_PAGE) {
                    pageDefaultOrder
                } else {
                    slingDefaultOrder
                }
            }

            // Example: with the sling default, Netflix gets priority 0; apps missing from the
            // ordering keep whatever priority they already held.
            all.forEach { app ->
                val i = ordering.indexOf(app.packageName)
                if (i >= 0) {
                    app.priority = i
                }
            }

            val list = all.sortedWith { o1, o2 ->
                compareValues(o1.priority, o2.priority)
            }

            // The cache is refreshed on every load, whichever default order was requested.
            apps = list
            list
        }
    }

    suspend fun saveAppsList(list: List<AppItem>) {
        val applicationIds = list.map { it.packageName }
        preferences
            .edit()
            .putString("sorted_apps_list", applicationIds.joinToString(",")).apply()
        // Clearing the cache before reloading makes the lookups see the new order; the reloaded
        // list goes to current collectors.
        apps = emptyList()
        refreshEvents.emit(loadAppsList(APPS_SLING))
    }

}

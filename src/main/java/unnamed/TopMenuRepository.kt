/*
 * Builds the top menu's navigation entries from a stored configuration, feature settings, sign-in
 * state and profile status. configuration caches the stored value in memory and writes through to
 * storage. entries rebuilds its map on every read and synthesizes a front-page entry. items2 keeps
 * the remote menu items marked visible, in remote order, matches them to entries by guid and
 * titles them with the remote label.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.soltanex.torletro.tv.domain.model.odp.Configuration
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.ralteza.settings.features.SmartTvFeatureConfig
import dk.torletro.androidtv.configuration.menu.TopMenuRemoteData
import dk.torletro.androidtv.configuration.menu.TopMenuRemoteItem

class TopMenuRepository(
    val context: Context,
    val gson: Gson,
    val storage: Storage,
    val featureFlags: FeatureFlags,
    val session: TokenSource,
    val settings: FeatureStore,
    val userProfile: Settings2,
) : ConfigStore {

    /**
     * In-memory copy of the stored configuration. Null means not loaded, so a null from storage is
     * fetched again on every read.
     */
    var cachedConfiguration: Configuration? = null

    /**
     * The order of the map is configured navigation by guid, the front page, the signed-out
     * defaults, the launcher entry, then the reworked front page. A LinkedHashMap keeps a
     * reassigned key in its first position.
     */
    override val entries: LinkedHashMap<String, Navigation>
        get() {
            val entries = LinkedHashMap<String, Navigation>()
            // With no configuration the map stays empty here, which is the only way the signed-out
            // defaults below can apply, since a configuration always adds a front page.
            configuration?.let { config ->
                entries.plusAssign(config.navigation.associateBy { it.guid })
                // The setting is a semicolon-separated list of request labels. An empty setting
                // still yields one empty label, which matches requests whose label trims to
                // nothing.
                val frontPageSlings = settings.getValue(CommonFeatureConfig.FrontPageSlings)
                val navigationContent = if (featureFlags.isLauncherEnabled()) {
                    // With the launcher on, the label 'Se videre' is left out.
                    frontPageSlings.split(";").filterNot { it == "Se videre" }
                } else {
                    frontPageSlings.split(";")
                }
                // Duplicates by trimmed label keep the first, so a label matched in several
                // navigations gives one request. Example: "A;Genveje" gives A's match, then a
                // shortcuts request.
                val features = navigationContent
                    .map { label ->
                        if (label != "Genveje") {
                            // The fixed-guid navigation only gates the lookup. If it exists with
                            // requests, every navigation contributes its first request with the
                            // same trimmed label. Otherwise the label adds nothing.
                            config.navigation
                                .firstOrNull { it.guid == "1b5967f3-403a-44c7-b9ad-19d8b331f69e" }?.requests
                                ?.let { requests ->
                                    if (requests.isNotEmpty()) {
                                        config.navigation.map { nav ->
                                            nav.requests.firstOrNull {
                                                it.label.trim() == label.trim()
                                            }
                                        }
                                    } else {
                                        emptyList()
                                    }
                                } ?: emptyList()
                        } else {
                            // The label 'Genveje' becomes a shortcuts request instead of a lookup.
                            listOf(Request(_function = "shortcuts"))
                        }
                    }
                    .flatten()
                    .filterNotNull()
                    .distinctBy { it.label.trim() }
                // Stored under its own guid. When that guid is FRONT_PAGE, this is the entry read
                // back below as the front page.
                val value =
                    Navigation("Hjem", "FRONT_PAGE", null, features, emptyList())
                entries[value.guid] = value
            }
            session.let { tokenService ->
                // Signed-out users without a configuration get the default top menu entries
                if (!tokenService.isAuthenticated() && entries.isEmpty()) {
                    // These entries carry only a guid; every other field takes Navigation's
                    // defaults.
                    entries["1b5967f3-403a-44c7-b9ad-19d8b331f69e"] =
                        Navigation(_guid = "1b5967f3-403a-44c7-b9ad-19d8b331f69e")
                    entries["13dca0d7-41b4-407e-af86-18c12aa4e237"] =
                        Navigation(_guid = "13dca0d7-41b4-407e-af86-18c12aa4e237")
                    entries["b2fd8216-0eee-4449-9445-c8f439ec1d6a"] =
                        Navigation(_guid = "b2fd8216-0eee-4449-9445-c8f439ec1d6a")
                    entries["4ad7a29c-d21a-4251-a010-91c700b101e5"] =
                        Navigation(_guid = "4ad7a29c-d21a-4251-a010-91c700b101e5")
                }
            }
            // Re-added on every read while the launcher flag is on.
            if (featureFlags.isLauncherEnabled()) {
                entries["EXTERNAL_APPS"] =
                    Navigation(_guid = "EXTERNAL_APPS")
            }
            // Without a front-page entry, a bare one is made so the steps below still store a
            // FRONT_PAGE entry.
            val frontPageHotspot = entries["FRONT_PAGE"]
                ?: Navigation(_guid = "FRONT_PAGE")
            // Works on a copy of the requests, so the front page changes only through the copy
            // stored at the end.
            val requests = ArrayList<Request>().apply {
                addAll(frontPageHotspot.requests)
                // Channel shortcuts are shown as program shortcuts
                replaceAll { if (it.requestType == "Shortcut" && it.template == "Channel") it.copy(_template = "Program") else it }
            }
            // Insert position: after a leading live-TV request if there is one, then installed
            // apps, then watch-next. Example: with the launcher on, signed in and live TV first,
            // the list becomes [live, installed_apps, watch_next, ...].
            var index = 0
            if (requests.isNotEmpty() && requests.first().isLiveTvContent) {
                index += 1
            }
            if (featureFlags.isLauncherEnabled()) {
                requests.add(index, Request(_function = "installed_apps"))
                index += 1
            }
            // The watch-next label comes from string resources.
            if (featureFlags.isLauncherEnabled() && session.isAuthenticated()) {
                requests.add(
                    index,
                    Request(
                        _function = "watch_next",
                        _label = context.getString(R.string.MainContinueWatchingTitle)
                    )
                )
            }
            // Signed-out sessions lose every shortcuts request, including the one added for the
            // 'Genveje' label.
            if (!session.isAuthenticated()) {
                if (featureFlags.isLauncherEnabled()) {
                    requests.removeIf { it.function == "shortcuts" }
                } else {
                    requests.removeIf { it.function == "shortcuts" }
                }
            }
            // When the profile status is enabled, the front page shrinks to a fallback request
            // followed by any installed_apps requests. Example: [live, installed_apps, watch_next]
            // becomes [fallback, installed_apps].
            if (userProfile.status.enabled) {
                val fallbackRequest = Request(_function = "fallback")
                val filteredRequests = requests.filter { request ->
                    setOf("installed_apps").contains(request.function)
                }
                requests.clear()
                requests += listOf(fallbackRequest) + filteredRequests
            }
            // Replaces the entry under its guid, keeping its place if the key existed and
            // otherwise ending the map.
            val copy = frontPageHotspot.copy(_requests = requests)
            entries[copy.guid] = copy
            return entries
        }

    override var configuration: Configuration?
        get() {
            var value = cachedConfiguration
            if (value == null) {
                value = storage.get(Configuration::class.java, "CONFIGURATION")
                cachedConfiguration = value
            }
            return value
        }
        set(value) {
            cachedConfiguration = value
            // Setting null clears the in-memory copy and passes null to storage.
            storage.put("CONFIGURATION", value)
        }

    /**
     * Parses the remote top-menu JSON from settings and rebuilds entries on every access.
     */
    override val items2: ArrayList<Navigation>
        get() {
            val items = TopMenuRemoteData.fromJson(
                gson,
                settings.getValue(SmartTvFeatureConfig.TopMenuConfiguration)
            ).items
                .filter(TopMenuRemoteItem::visible)
            // If a guid repeats among visible items, toMap keeps the last label for it.
            val labelByGuid = items.map { it.guid to it.label }.toMap()
            val map = entries
            // Items without a matching entry are dropped, and a guid listed twice appears twice.
            return items.mapNotNull { map[it.guid] }
                .mapTo(ArrayList()) { it.copy(_title = labelByGuid[it.guid]) }
        }
}

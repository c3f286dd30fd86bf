/*
 * Turns app analytics events into Mixpanel calls, one handler per event type. Most handlers stamp
 * first and last timestamps and a counter on the user's people profile with the server time, then
 * send the event with its properties. The tracker keeps state across calls, so events must arrive
 * in order: Start Content Play opens a session that the ten-minute and end events check, and Login
 * must come before Logout. If no MixpanelAPI is given, every event is dropped.
 */
package dk.torletro.ott.leanback.events.mixpanel

import android.annotation.SuppressLint
import android.os.SystemClock

import com.mixpanel.android.mpmetrics.MixpanelAPI

import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.events.mixpanel.events.AppOpenEvent
import dk.torletro.ott.leanback.events.mixpanel.events.ChannelShopEvent
import dk.torletro.ott.leanback.events.mixpanel.events.ContentEvent
import dk.torletro.ott.leanback.events.mixpanel.events.LoginEvent
import dk.torletro.ott.leanback.events.mixpanel.events.MixPanelEvent
import dk.torletro.ott.leanback.events.mixpanel.events.NavigationEvent
import dk.torletro.ott.leanback.events.mixpanel.events.PurchaseContentEvent
import dk.torletro.ott.leanback.events.mixpanel.events.RecordingEvent
import dk.torletro.ott.leanback.events.mixpanel.events.SearchEvent
import dk.torletro.ott.leanback.events.mixpanel.events.SetFavoriteEvent
import dk.torletro.ott.leanback.events.mixpanel.events.StartContentPlayEvent
import dk.torletro.ott.leanback.events.mixpanel.events.TrackEvent
import dk.torletro.ott.leanback.events.mixpanel.events.TrailerPlayEvent
import dk.torletro.ott.leanback.events.mixpanel.events.TvGuideEvent

import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONArray

/**
 * One instance should handle the whole event stream, because the login and playback flags live
 * only in this object and start false on each new instance.
 */
class MixpanelTracker (private val mixpanelApi: MixpanelAPI? = null) : BaseTracker<MixPanelEvent>() {

    /**
     * Set by login and cleared by logout so repeated Login or Logout events are ignored; a Logout
     * before any Login on this instance is dropped.
     */
    private var loggedIn: Boolean = false
    /**
     * True between an accepted Start Content Play and the next End Content Play; the end and
     * ten-minute events are ignored while it is false.
     */
    private var playing: Boolean = false
    /**
     * Elapsed-realtime baseline in nanoseconds for the ten-minute check; it counts deep sleep and
     * ignores wall-clock changes.
     */
    private var latestWatchTimeInNano = 0L
    /**
     * Set once the ten-minute event has been sent; only Start Content Play clears it, so at most
     * one such event is sent per play session.
     */
    private var nMinutesWatched = false

    /**
     * Dispatches on the event's runtime type; a MixPanelEvent subtype not listed here falls
     * through the when and does nothing.
     */
    @SuppressLint("NewApi")
    override fun execute(event: MixPanelEvent) {
        // A null MixpanelAPI turns every call into a no-op, state flags included.
        mixpanelApi?.let { api ->
            when (event) {
                is AppOpenEvent -> {
                    handleAppOpen(api, event)
                }
                is LoginEvent -> {
                    handleLogin(api, event)
                }
                is NavigationEvent -> {
                    trackEvent(api, TrackEvent(event.name, event.getProperties()))

                }
                is SearchEvent -> {
                    handleSearchEvent(api, event)
                }
                is ContentEvent -> {
                    handleContentEvent(api, event)
                }
                is SetFavoriteEvent -> {
                    handleFavoriteEvent(api, event)
                }
                is StartContentPlayEvent -> {
                    handlePlayEvent(api, event)
                }
                is TrailerPlayEvent -> {
                    handleTrailerPlayEvent(api, event)
                }
                is PurchaseContentEvent -> {
                    handlePurchaseContentEvent(api, event)
                }
                is RecordingEvent -> {
                    handleRecordingEvent(api, event)
                }
                is ChannelShopEvent -> {
                    handleChannelShopEvent(api, event)
                }
                is TvGuideEvent -> {
                    handleTvGuideEvent(api, event)
                }
            }

        }
    }

    /**
     * Inside run, set, setOnce and increment act on the people profile. setOnce keeps the first
     * value, set overwrites with the latest, increment adds.
     */
    private fun handleChannelShopEvent(api: MixpanelAPI, event: ChannelShopEvent) {
        api.people.run {
            val serverTime = OdpApi.serverTime

            // Names not matched here still reach the track call below, with no profile changes.
            when (event.eventName) {
                "Open Bland Selv" -> {
                    setOnce("First Opened Bland Selv", serverTime)
                    set("Last Opened Bland Selv", serverTime)
                    increment("# of Bland Selv Opens", 1.0)
                }

                "Add Channel/Service" -> {
                    setOnce("First Attempted Add Channel/Service", serverTime)
                    set("Last Attempted Add Channel/Service", serverTime)
                    increment("# of Channel Add Attempts", 1.0)
                }

                "Remove Channel/Service" -> {
                    setOnce("First Attempted Remove Channel/Service", serverTime)
                    set("Last Attempted Remove Channel/Service", serverTime)
                    increment("# of Channel Remove Attempts", 1.0)
                }

                "Change Channel/Service" -> {
                    // A null count adds 0.0, so the counter stays as it was rather than failing.
                    increment("# of Added Channel/Service", event.numberOfAddedChannels?.toDouble() ?: 0.0)
                    increment("# of Removed Channel/Service", event.numberOfRemovedChannels?.toDouble() ?: 0.0)
                    set("# of Channels", event.numberOfChannels)
                    set("# of Services", event.numberOfServices)
                }
            }

            // Sent for every channel shop event, whatever its name.
            trackEvent(api, TrackEvent(event.eventName, event.getProperties()))
        }
    }

    /**
     * Overwrites the recording count and storage left with the latest values from the event, then
     * sends it.
     */
    private fun handleRecordingEvent(api: MixpanelAPI, event: RecordingEvent) {
        api.people.run {
            set("# of Current Recordings", event.currentRecordings)
            set("Remaining Storage Left", event.remainingStorageLeft)

            trackEvent(api, TrackEvent(event.evenName!!, event.getProperties()))
        }
    }

    private fun handlePurchaseContentEvent(api: MixpanelAPI, event: PurchaseContentEvent) {
        // Only these two names do anything; any other purchase event name is neither tracked nor
        // counted.
        when (event.eventName) {
            "Click Purchase Content" -> {
                trackEvent(api, TrackEvent(event.eventName, event.getProperties()))
            }
            "Purchase Content" -> {
                api.people.run {
                    val serverTime = OdpApi.serverTime

                    setOnce("First Purchase", serverTime)
                    set("Last Purchase", serverTime)
                    increment("# of Purchases", 1.0)

                    trackEvent(api, TrackEvent(event.eventName, event.getProperties()))
                }
            }
        }
    }

    private fun handleTrailerPlayEvent(api: MixpanelAPI, event: TrailerPlayEvent) {
        trackEvent(api, TrackEvent(event.eventName, event.getProperties()))
    }

    /**
     * Holds the playback session. Start resets the timer, End closes the session, and the
     * ten-minute event is sent at most once per session.
     */
    private fun handlePlayEvent(api: MixpanelAPI, event: StartContentPlayEvent) {
        when(event.eventName) {
            "Start Content Play" -> {

                api.people.run {
                    val serverTime = OdpApi.serverTime

                    // Starts the ten-minute window from this moment.
                    latestWatchTimeInNano = SystemClock.elapsedRealtimeNanos()
                    // Clearing this lets a new session send its own ten-minute event.
                    nMinutesWatched = false

                    playing = true

                    setOnce("First Start Content", serverTime)
                    set("Last Start Content", serverTime)
                    increment("# of Started Content", 1.0)

                    trackEvent(api, TrackEvent(event.eventName, event.getProperties(event.duration)))
                }
            }

            "End Content Play" -> {

                val serverTime = OdpApi.serverTime

                // A second End in a row, or an End with no Start, is dropped with no profile
                // change or event.
                if(playing) {
                    // Resets the baseline so no stale start time carries into a later session.
                    latestWatchTimeInNano = 0
                    playing = false

                    api.people.run {
                        setOnce("First Stop Content", serverTime)
                        set("Last Stop Content", serverTime)
                        increment("# of Stop Content", 1.0)

                        trackEvent(api, TrackEvent(event.eventName, event.getProperties(event.duration, false)))
                    }
                }
            }

            "Watch Content - 10m" -> {
                // Example: Start at 5,000,000,000 ns and this event at 605,000,000,000 ns gives a
                // difference of 600,000,000,000 ns, exactly ten minutes, so it is sent. Any
                // earlier arrival is dropped.
                val hasWatchedTenMinutes = playing && tenMinutesElapsedAndNotTracked()
                if (!hasWatchedTenMinutes) return

                // Moves the baseline to now. Because of the flag set next, later ten-minute events
                // in this session are still rejected.
                latestWatchTimeInNano = SystemClock.elapsedRealtimeNanos()
                nMinutesWatched = true

                trackEvent(api, TrackEvent(event.eventName, event.getProperties(event.duration)))
            }
        }
    }

    /**
     * True only if no ten-minute event was sent yet and at least ten minutes of elapsed realtime
     * have passed since the baseline.
     */
    @SuppressLint("NewApi")
    private fun tenMinutesElapsedAndNotTracked() = !nMinutesWatched && SystemClock.elapsedRealtimeNanos() - latestWatchTimeInNano >= TimeUnit.MINUTES.toNanos(10)

    /**
     * Each call counts one more add, overwrites the current favorite total from the event, and
     * always tracks under the name Add To Favorites.
     */
    private fun handleFavoriteEvent(api: MixpanelAPI, event: SetFavoriteEvent) {
        api.people.run {
            val serverTime = OdpApi.serverTime

            setOnce("First Add To Favorites", serverTime)
            set("Last Add To Favorites", serverTime)
            api.people.set("# of Current Favorites", event.numberOfCurrentFavorites)
            api.people.increment("# of Added To Favorites", 1.0)

            trackEvent(api, TrackEvent("Add To Favorites", event.getProperties()))
        }
    }

    /**
     * On the first open only, the device counters go up and the platform is joined into the
     * Platforms Used list; the open counter goes up on every open.
     */
    private fun handleAppOpen(api: MixpanelAPI, event: AppOpenEvent) {
        api.people.run {
            val serverTime = OdpApi.serverTime

            setOnce("First App Open", serverTime)
            set("Last App Open", serverTime)
            if (event.isFirstOpen) {
                increment("# of Devices - Android", 1.0)
                increment("# of Devices", 1.0)
                // union adds the platform only if it is not already in the list, so repeated first
                // opens on one platform do not duplicate it.
                union("Platforms Used", JSONArray(listOf(event.platform)))
            }
            increment("# of App Opens", 1.0)

            // The super property is registered before tracking, so this App Open event already
            // carries Platform.
            setupSuper(api)

            trackEvent(api, TrackEvent(event.name))
        }
    }

    /**
     * Registers Platform as a super property, which Mixpanel attaches to every later tracked
     * event.
     */
    private fun setupSuper(api: MixpanelAPI) {
        val superProp: MutableMap<String, Any> = linkedMapOf()
        superProp["Platform"] = PLATFORM

        api.registerSuperPropertiesMap(superProp)
    }

    /**
     * Download and synopsis events also update the profile. Every content event, matched name or
     * not, is then tracked with its properties.
     */
    private fun handleContentEvent(api: MixpanelAPI, event: ContentEvent) {
        when (event.eventName) {
            "Download Content" -> {
                doPeopleTrackingForDownloadedContent(api)
            }

            "View Content Synopsis" -> {
                doPeopleTrackingForViewSynopsis(api)
            }
        }

        trackEvent(api, TrackEvent(event.eventName, event.getProperties()))
    }

    private fun doPeopleTrackingForDownloadedContent(api: MixpanelAPI) {
        api.people.run {
            val serverTime = OdpApi.serverTime

            setOnce("First Downloaded Content", serverTime)
            api.people.set("Last Downloaded Content", serverTime)
            api.people.increment("# of Downloaded Content", 1.0)
        }
    }

    private fun doPeopleTrackingForViewSynopsis(api: MixpanelAPI) {
        api.people.run {
            val serverTime = OdpApi.serverTime
            setOnce("First Viewed Synopsis", serverTime)
            set("Last Viewed Synopsis", serverTime)
            increment("# of Viewed Synopsis", 1.0)
        }
    }

    private fun handleSearchEvent(api: MixpanelAPI, event: SearchEvent) {
        api.people.run {
            val serverTime = OdpApi.serverTime

            setOnce("First Searched Content", serverTime)
            set("Last Searched Content", serverTime)
            increment("# of Searches", 1.0)
            // append adds the query each time, so repeated searches show up more than once in the
            // list.
            api.people.append("List of Searches", event.query)
            trackEvent(api, TrackEvent(event.name, event.getProperties()))
        }
    }

    /**
     * Each TV guide view updates its first, last and count fields, then is tracked without
     * properties.
     */
    private fun handleTvGuideEvent(api: MixpanelAPI, event: TvGuideEvent) {
        api.people.run {

            val serverTime = OdpApi.serverTime

            setOnce("First Viewed TV Guide", serverTime)
            set("Last Viewed TV Guide", serverTime)
            increment("# of Viewed TV Guide", 1.0)

            trackEvent(api, TrackEvent(event.name))
        }
    }

    /**
     * Names other than Login and Logout are tracked by name alone, with an empty name if it is
     * null.
     */
    private fun handleLogin(api: MixpanelAPI, event: LoginEvent) {
        if(event.eventName == "Login") {
            if(!loggedIn) {
                login(api, event)
            }
        } else if(event.eventName == "Logout") {
            if(loggedIn) {
                logout(api, event)
            }
        } else {
            trackEvent(api, TrackEvent(event.eventName.orEmpty()))
        }
    }

    /**
     * Clears the flag first so later Logouts are ignored until the next Login.
     */
    private fun logout(api: MixpanelAPI, event: LoginEvent) {
        loggedIn = false
        api.people.run {
            val serverTime = OdpApi.serverTime
            setOnce("First Logout", serverTime)
            set("Last Logout", serverTime)
            increment("# of Logout", 1.0)

            // Tracked before reset so the logout is recorded under the user who is leaving.
            trackEvent(api, TrackEvent(event.eventName.orEmpty()))
            // reset clears the distinct id and the super properties, so the next lines must give a
            // new id and register Platform again.
            api.reset()

            // A random id keeps anonymous activity after logout apart from the previous user.
            val randomDistinctId = UUID.randomUUID().toString()

            identifyWithId(api, randomDistinctId)

            setupSuper(api)
        }

    }

    /**
     * The flag is set even when the alias is empty. In that case no identify happens, but the
     * login event is still tracked.
     */
    private fun login(api: MixpanelAPI, event: LoginEvent) {
        loggedIn = true
        val userId = event.alias
        if(userId.isNotEmpty()) {
            api.run {
                // Links the alias to the current distinct id, then switches both event tracking
                // and the people profile to the alias.
                alias(userId, null)
                identify(userId)
                people.identify(userId)
                people.run {
                    val serverTime = OdpApi.serverTime

                    setOnce("First Login", serverTime)
                    set("Last Login", serverTime)
                    increment("# of Logins", 1.0)
                }
            }
        }

        trackEvent(api, TrackEvent(event.name, event.getProperties()))
    }

    /**
     * Null or empty properties send the event by name only; otherwise the map goes along with it.
     */
    private fun trackEvent(api: MixpanelAPI, event: TrackEvent) {
        if(event.properties.isNullOrEmpty()) api.track(event.name)
        else api.trackMap(event.name, event.properties)
    }

    /**
     * Both identify calls are needed so events and profile updates share the same distinct id.
     */
    private fun identifyWithId(api: MixpanelAPI, distinctId: String) {
        api.identify(distinctId)
        api.people.identify(distinctId)
    }

    companion object {
        /**
         * Value of the Platform super property on every event once it has been registered.
         */
        const val PLATFORM = "AndroidTV"
    }
}

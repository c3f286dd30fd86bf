/*
 * Implements several callback interfaces in one class, where kind decides how target is read. Kind
 * 0 and most others hold a list, kind 1 holds a map of float arrays, kind 2 holds a
 * CastPlaybackManager, kind 3 holds an ExpandedControllerActivity and kind 10 holds a String. The
 * session callbacks read target as a Tracker, and onLogEvent and onJoinApplication read it as
 * Client and JoinTarget. Each method casts target to the type it expects, so calling a method that
 * does not match how the object was built throws at the cast.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import com.google.android.gms.cast.framework.media.widget.CastSeekBar
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.google.firebase.perf.config.RemoteConfigManager
import java.util.ArrayList
import java.util.HashMap

/** Shared callback class; [kind] selects which role [target] plays. */
class MultiPurposeHandler : SessionListener, EventListener, ConnectionListener, RemoteCommand, InstanceProvider {
    /**
     * Read by clear (0 empties the list), toString (10 returns the text) and the session callbacks
     * (3 finishes the activity or does nothing).
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type is set by the constructor and assumed by each method through an unchecked
     * cast.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 gets a map for getFloatValue, kind 8 starts with no target, and every other kind
        // gets a list for addItem and removeLast.
        target = when (kind) {
            1 -> HashMap<Any?, Any?>()
            8 -> null
            else -> ArrayList<Any?>()
        }
    }

    /**
     * The caller must pass a target of the type that the methods used with this kind will cast to.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(manager: CastPlaybackManager) {
        kind = 2
        target = manager
    }

    constructor(activity: ExpandedControllerActivity) {
        kind = 3
        target = activity
    }

    constructor(text: String) {
        kind = 10
        target = text
    }

    @Suppress("UNCHECKED_CAST")
    fun addItem(item: Any?) {
        (target as ArrayList<Any?>).add(item)
    }

    /**
     * Only kind 0 empties the list in place. Every other kind drops target to null, after which
     * the list and map methods fail on their cast.
     */
    fun clear() {
        if (kind == 0) {
            (target as ArrayList<*>).clear()
        } else {
            target = null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getFloatValue(property: String?, owner: Any?): Float {
        val map = target as HashMap<Any?, Any?>
        if (!map.containsKey(owner)) {
            return Float.NaN
        }
        val values = map[owner] as HashMap<Any?, Any?>?
        if (values != null && values.containsKey(property)) {
            val floats = values[property] as FloatArray? ?: return Float.NaN
            if (floats.isNotEmpty()) {
                return floats[0]
            }
        }
        return Float.NaN
    }

    fun removeLast(): Any? {
        val list = target as ArrayList<*>
        // On an empty list this asks for index -1 and throws.
        return list.removeAt(list.size - 1)
    }

    /**
     * Marks every seek-bar callback as tracking before seeking. It seeks only when a remote client
     * with a media session exists. For example, a start position of 60000 and progress of 5000
     * seeks to 65000.
     */
    fun onSeekBarChanged(seekBar: CastSeekBar) {
        val manager = target as CastPlaybackManager
        val progress = seekBar.progress
        for (seekBarCallback in manager.seekBarCallbacks) {
            seekBarCallback.setTracking(true)
        }
        val remoteMediaClient =
            manager.getRemoteMediaClient()
        if (remoteMediaClient != null &&
            remoteMediaClient.hasMediaSession()
        ) {
            val seekState = manager.seekState
            val position = seekState.startPosition() + progress
            // Only a live stream whose target lands on the live edge sets this flag.
            val forward = remoteMediaClient.isLiveStream() &&
                    seekState.isAtLiveEdge(position)
            val seekRequest =
                SeekRequest(position, 0, forward, null)
            remoteMediaClient.seek(seekRequest)
        }
    }

    fun onSeekStateChanged(progress: Int, fromUser: Boolean) {
        val manager = target as CastPlaybackManager
        // Changes not made by the user notify no callback.
        if (fromUser) {
            for (seekBarCallback in manager.seekBarCallbacks) {
                manager.seekState.startPosition()
                seekBarCallback.onProgressUpdated()
            }
        }
    }

    override fun toString(): String {
        return if (kind == 10) {
            target as String
        } else super.toString()
    }

    /**
     * Kind 3 closes the expanded controller activity. Any other kind logs event 9 with the code as
     * its reason, sets the state flag when the tracker config state is 2, then flushes the
     * session.
     */
    override fun onEventCode(session: BaseSession, code: Int) {
        if (kind == 3) {
            val activity = target as ExpandedControllerActivity
            activity.finish()
        } else {
            val tracker = target as Tracker
            val eventBuilder = EventBuilder(9)
            eventBuilder.reason = code
            eventBuilder.stateFlag = tracker.config.state == 2
            Tracker.logEvent(tracker, EventEnvelope(eventBuilder))
            tracker.flushSession()
        }
    }

    override fun onLogEvent(name: String?, params: Bundle?) {
        // Only a null or empty name is accepted. It is logged as an "_err" event under origin
        // "auto" with the current wall-clock time, and any named event throws.
        if (TextUtils.isEmpty(name)) {
            val client = target as Client
            val timeInMillis = System.currentTimeMillis()
            // Log error to analytics
            client.logEvent("auto", "_err", params, true, true, timeInMillis)
        } else {
            throw IllegalStateException("Unexpected call on client side")
        }
    }

    @Throws(RemoteException::class)
    override fun registerSession(client: ApiSpec.ApiClient, request: Any?) {
        val connection: BaseClient = client as ConnectionHandle
        val holder = request as ResultHolder
        val wrapper = ResultCallbackWrapper(holder)
        val stub: BinderProxyBase = connection.getRemoteService() as BinderCallbackStub
        val parcel: Parcel = stub.obtainParcel()
        RequestWriter.writeBinder(parcel, wrapper)
        stub.transactOneway(parcel, 2)
    }

    override fun onSessionStart(session: BaseSession) {
    }

    /**
     * Ignored for kind 3. For any other kind it logs event 2, then merges the session into the
     * tracker's state, which must exist or the null check throws. Finally it stamps the session
     * with the tracker's id.
     */
    override fun onSessionInfo(session: BaseSession) {
        if (kind != 3) {
            val sessionData = session as SessionData
            val tracker = target as Tracker
            val eventBuilder = EventBuilder(2)
            eventBuilder.stateFlag = tracker.config.state == 2
            Tracker.logEvent(tracker, EventEnvelope(eventBuilder))
            val state = tracker.sessionState
            NullChecks.checkNotNull(state)
            state.update(sessionData)
            sessionData.trackerSessionId = tracker.sessionId
        }
    }

    override fun onSessionTag(session: BaseSession, routeId: String?) {
        if (kind != 3) {
            val sessionData = session as SessionData
            val tracker = target as Tracker
            Tracker.logEvent(tracker, EventEnvelope(EventBuilder(4)))
            val state = tracker.sessionState
            NullChecks.checkNotNull(state)
            state.update(sessionData)
            val current = tracker.sessionState
            NullChecks.checkNotNull(current)
            // The first route id seen is stored. A later different id sets flag 4 and keeps the
            // first one, so "a" then "b" leaves "a" stored with flag 4 set.
            val existing = current.lastRouteId
            if (existing == null) {
                current.lastRouteId = routeId
            } else if (!TextUtils.equals(routeId, existing)) {
                current.setFlag(4)
            }
        }
    }

    /**
     * Behaves like onSessionTag but logs event 7.
     */
    override fun onSessionKey(session: BaseSession, routeId: String?) {
        if (kind != 3) {
            val sessionData = session as SessionData
            val tracker = target as Tracker
            Tracker.logEvent(tracker, EventEnvelope(EventBuilder(7)))
            val state = tracker.sessionState
            NullChecks.checkNotNull(state)
            state.update(sessionData)
            val current = tracker.sessionState
            NullChecks.checkNotNull(current)
            val existing = current.lastRouteId
            if (existing == null) {
                current.lastRouteId = routeId
            } else if (!TextUtils.equals(routeId, existing)) {
                current.setFlag(4)
            }
        }
    }

    /**
     * Logs event 8 with the code and flushes, without updating the session state.
     */
    override fun onSessionPause(session: BaseSession, code: Int) {
        if (kind != 3) {
            val tracker = target as Tracker
            val eventBuilder = EventBuilder(8)
            eventBuilder.reason = code
            Tracker.logEvent(tracker, EventEnvelope(eventBuilder))
            tracker.flushSession()
        }
    }

    /**
     * Logs event 6 with the code and updates the session state, without flushing.
     */
    override fun onSessionStatus(session: BaseSession, code: Int) {
        if (kind != 3) {
            val sessionData = session as SessionData
            val tracker = target as Tracker
            val eventBuilder = EventBuilder(6)
            eventBuilder.reason = code
            Tracker.logEvent(tracker, EventEnvelope(eventBuilder))
            val state = tracker.sessionState
            NullChecks.checkNotNull(state)
            state.update(sessionData)
        }
    }

    /**
     * The resumed flag is not read. This logs the same event number as onSessionTag.
     */
    override fun onSessionResume(session: BaseSession, resumed: Boolean) {
        if (kind != 3) {
            val sessionData = session as SessionData
            val tracker = target as Tracker
            Tracker.logEvent(tracker, EventEnvelope(EventBuilder(4)))
            val state = tracker.sessionState
            NullChecks.checkNotNull(state)
            state.update(sessionData)
        }
    }

    override fun onJoinApplication(joinRequest: JoinRequest?) {
        SessionData.invokeApi((target as JoinTarget).client, "joinApplication", joinRequest)
    }

    /**
     * Ignores kind and target and returns the shared RemoteConfigManager. The provision check
     * rejects a null instance.
     */
    override fun get(): Any {
        val instance = RemoteConfigManager.getInstance()
        ProvisionChecks.checkNotNullFromProvides(instance)
        return instance
    }

    /**
     * Like onSessionPause, but logs event 5.
     */
    override fun onSessionPaused(session: BaseSession, code: Int) {
        if (kind != 3) {
            val tracker = target as Tracker
            val eventBuilder = EventBuilder(5)
            eventBuilder.reason = code
            Tracker.logEvent(tracker, EventEnvelope(eventBuilder))
            tracker.flushSession()
        }
    }
}

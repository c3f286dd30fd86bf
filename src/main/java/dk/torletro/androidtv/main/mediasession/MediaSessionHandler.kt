/*
 * Finds another app's media browser service by its visible label, connects to it, and keeps a
 * media controller on that app's session so this app can stop its playback or skip its track.
 * startSession scans the installed services on the IO dispatcher, then connects on the main
 * thread. Once the session token arrives, the browser is disconnected and only the controller is
 * kept. This class reports outcomes through onStateChanged on the main dispatcher. Before a
 * controller exists, skipToNext does nothing and stop falls back to the alternative action.
 */
package dk.torletro.androidtv.main.mediasession

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BrowserCallbackHolder
import unnamed.JobHolder

class MediaSessionHandler(
    private val context: Context,
    private val scope: CoroutineScope,
    private val targetAppName: String,
    private val alternativeStopAction: Runnable?,
    val onStateChanged: (state: State) -> Unit
) {
    /**
     * Set on each startSession to the first scanned app whose label matches targetAppName, or to
     * null when none matches.
     */
    private var selectedApp: MediaApp? = null
    var mediaController: MediaControllerCompat? = null

    /** The connecting job; setting it (also to null) cancels the one still running. */
    var connection: Job? by JobHolder()
    val controllerCallback = BrowserCallbackHolder(this)

    /** Stops the other app's playback; without a session the alternative action runs. */
    fun stop() {
        // The fallback runs only when there is no controller, because the stop call itself returns
        // Unit, not null.
        mediaController?.transportControls?.stop() ?: alternativeStopAction?.run()
    }

    fun skipToNext() {
        // Does nothing until a controller exists.
        mediaController?.transportControls?.skipToNext()
    }

    fun startSession() {
        connection = scope.launch {
            val mediaApps = withContext(Dispatchers.IO) {
                context.packageManager.queryIntentServices(
                    Intent("android.media.browse.MediaBrowserService"),
                    PackageManager.GET_RESOLVED_FILTER
                ).map { resolveInfo ->
                    val serviceInfo: ServiceInfo = resolveInfo.serviceInfo
                    MediaApp(
                        serviceInfo.loadLabel(context.packageManager).toString(),
                        ComponentName(serviceInfo.packageName, serviceInfo.name)
                    )
                }
            }

            // Matches the loaded service label, not the package name, so with duplicate labels the
            // first match wins.
            selectedApp = mediaApps.find { it.appName == targetAppName }

            // Copied to a local val so it can be smart-cast after the null check and passed on,
            // since the property is a var.
            val connectedSelectedApp = selectedApp

            if (connectedSelectedApp == null) {
                withContext(Dispatchers.Main) {
                    onStateChanged(State.CONNECTION_FAILED)
                }

                return@launch
            }

            // Runs on the main thread through the launch in onConnected below, and registers
            // controllerCallback before it reports CONNECTED.
            val onConnected: (MediaSessionCompat.Token) -> Unit = { token ->
                mediaController = MediaControllerCompat(context, token).apply { registerCallback(controllerCallback) }
                onStateChanged(State.CONNECTED)
            }
            val onConnectionFailed: () -> Unit = {
                onStateChanged(State.CONNECTION_FAILED)
            }
            withContext(Dispatchers.Main) {
                connectMediaBrowser(connectedSelectedApp, onConnected, onConnectionFailed)
            }
        }
    }

    /**
     * Connects to the media browser service of [selectedApp] and passes its session token to [onConnected].
     */
    private fun connectMediaBrowser(
        selectedApp: MediaApp,
        onConnected: (MediaSessionCompat.Token) -> Unit,
        onConnectionFailed: () -> Unit
    ) {
        var mediaBrowser: MediaBrowserCompat? = null
        val connectionCallbacks: MediaBrowserCompat.ConnectionCallback =
            object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() {
                    val token: MediaSessionCompat.Token? = mediaBrowser?.sessionToken

                    // Without a token the browser stays connected and no state is reported.
                    if (token == null) {
                        return
                    }

                    // The browser callback may arrive off the main thread,
                    // so hop back to the main thread before reporting the token.
                    scope.launch(Dispatchers.Main) {
                        onConnected.invoke(token)

                        // Disconnect now that we've got our session token.
                        mediaBrowser?.disconnect()
                    }
                }

                override fun onConnectionFailed() {
                    scope.launch(Dispatchers.Main) {
                        onConnectionFailed.invoke()
                    }
                }
            }

        // Assigned before connect() so that the callbacks, which read this captured variable, find
        // it set.
        mediaBrowser = MediaBrowserCompat(
            context,
            selectedApp.componentName,
            connectionCallbacks,
            null
        )

        mediaBrowser.connect()
    }

    private data class MediaApp(
        val appName: String,
        val componentName: ComponentName
    )

    enum class State {
        CONNECTED,
        CONNECTION_FAILED,
        PLAYING,
        PAUSED
    }
}

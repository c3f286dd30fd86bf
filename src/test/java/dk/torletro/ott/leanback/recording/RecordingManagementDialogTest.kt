/*
 * Drives RecordingManagementDialogFragment inside a plain FragmentActivity, using the app's Koin
 * modules and a local BackendServer, and judges the outcome from the server's recording list.
 * Before building the dialog, the test points BackendUrlInterceptor at the server through a system
 * property and marks the network online. It also stores the user's JWT tokens and service id and
 * builds a ProgramAsset from a coming airing. Each call to open() adds a fresh dialog. click()
 * idles the main looper until a TextView with the title exists, then clicks it.
 */
package dk.torletro.ott.leanback.recording

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.featureFlagsModule
import unnamed.homeModule
import unnamed.AssetMapper.toProgramAsset
import unnamed.ReminderState
import unnamed.TokenManager
import unnamed.authModule
import unnamed.deviceModule
import unnamed.diagnosticsModule
import unnamed.epgModule
import unnamed.networkModule
import unnamed.recordingsModule
import unnamed.storageModule
import unnamed.trackingModule
import unnamed.userModule
import unnamed.subscriptionModule
import unnamed.RenderController

/**
 * The recording dialog as recordingsModule builds it, signed in as anna through the auth
 * interceptor: "Record" on a coming airing records it at the nPVR stand-in; opened again, the dialog
 * offers "Stop", which asks first and, on Yes, cancels the recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingManagementDialogTest {
    /**
     * The server starts when the test instance is built; JUnit builds one instance per test
     * method, so each test gets its own server.
     */
    private val server = BackendServer.start(0)

    @After
    fun tearDown() {
        stopKoin()
        // The property is process-wide, so clearing it keeps later tests from being sent to a
        // stopped server.
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    private fun settleUntil(done: () -> Boolean) {
        // Runs at most 200 rounds of idling the main looper and then sleeping 25 ms. The sleeps
        // give background work time to finish, for about 5 s in all before the timeout.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text matches
     * exactly; firstNotNullOfOrNull stops at the first hit.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun recordsAComingAiringAndStopsItAfterConfirmation() {
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        // online: the default network has internet
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, storageModule, deviceModule, authModule, trackingModule, diagnosticsModule, epgModule, recordingsModule, homeModule, featureFlagsModule, userModule, subscriptionModule)
        }
        val backend = server.backend()
        val anna = backend.data.user("anna")
        val tokens = backend.issueTokens(anna, Backend.TokenKind.JWT)
        // runBlocking lets the test call suspending functions and wait for them before the dialog
        // is opened.
        runBlocking {
            GlobalContext.get().get<TokenManager>().updateToken(
                TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()), "test")
            // anna chose her TV subscription at an earlier sign-in (the nPVR client's service-id interceptor reads it)
            GlobalContext.get().get<RenderController>().saveServiceId("SVC-H100001-1")
        }
        // Seconds, the unit that the airings' begin and end are compared in.
        val now = System.currentTimeMillis() / 1000
        // Picks the first airing of program 101 on channel 1 in the next day that has not begun.
        // first throws if there is none.
        val airing = backend.data.airings(1, now, now + 86_400).first { it.begin() > now && it.program().id() == 101 }
        val asset = Program(programId = airing.id(), programTitle = airing.program().title(), channelId = 1,
            begin = airing.begin(), end = airing.end(), recordable = true)
            .toProgramAsset(AssetType.PROGRAM_ASSET, null, null, ReminderState.Unset, RuntimeEnvironment.getApplication())

        // setup() takes the activity to resumed, so fragments can be added to it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val context = activity.window.decorView
        // Each call builds a new dialog. Its ScreenArgs are stored under the class's name and
        // place it in android.R.id.content.
        fun open(): RecordingManagementDialogFragment = RecordingManagementDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RecordingManagementDialogFragment.ScreenArgs::class.java.name,
                    RecordingManagementDialogFragment.ScreenArgs(asset, "Godmorgen Danmark", "", android.R.id.content))
            }
            addToManager(activity.supportFragmentManager, android.R.id.content)
        }
        fun click(title: String) {
            settleUntil { context.withText(title) != null }
            context.withText(title)!!.performClick()
        }

        // Holds the last state the dialog reported, so settleUntil can wait for Done.
        var heard: RecordingDialogState? = null
        open().actionListener = { heard = it }
        click("Record program")
        settleUntil { heard == RecordingDialogState.Done }
        // Exactly this one airing must now be recorded, and the dialog must have removed itself.
        assertEquals(listOf(airing.id()), backend.recordings(anna).map { it.eventId })
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())

        // Opened again with the same asset but without a listener, so completion is judged only on
        // the server.
        open()
        click("Stop recording")
        click("Yes")
        // After Yes, the cancellation is done once the server lists no recordings for the user.
        settleUntil { backend.recordings(anna).isEmpty() }
    }
}

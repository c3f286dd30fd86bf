/*
 * Drives the My account screen end to end against a local backend server. The test points the
 * backend URL property at the server and marks the active network as having internet. It then
 * starts Koin with the app modules plus its own Retrofit and a no-op LogoutHandler. Next it books
 * two recordings for anna, stores her JWT tokens and fetches her user info. The order matters: the
 * fragment is only added after the tokens, the service id and the user info are in place. Finally
 * it waits for the fragment's text, clicks log out, confirms the dialog and waits until the
 * session reports not authenticated.
 */
package dk.torletro.ott.leanback.browse.myaccount

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.featureFlagsModule
import unnamed.homeModule
import unnamed.LogoutHandler
import unnamed.TokenManager
import unnamed.TokenSource
import unnamed.UserInfoProvider
import unnamed.authModule
import unnamed.debugModule
import unnamed.deviceModule
import unnamed.diagnosticsModule
import unnamed.epgModule
import unnamed.networkModule
import unnamed.profileModule
import unnamed.recordingsModule
import unnamed.storageModule
import unnamed.trackingModule
import unnamed.userModule
import unnamed.subscriptionModule
import unnamed.RenderController

/**
 * My account signed in as anna: the fragment shows her name, user name and the recording
 * hours the nPVR stand-in counts (recorded and booked); log out, confirmed, ends the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAccountTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, and
     * tearDown stops it.
     */
    private val server = BackendServer.start(0)

    @After
    fun tearDown() {
        // Koin is global, so it is stopped here to let the next test start it again.
        stopKoin()
        // Clears the URL property so later tests in this JVM do not reach a stopped server.
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Each round advances the main looper by 50 ms and runs what is due, then checks done. It then
     * sleeps 25 ms of real time so background work such as network calls can finish. After 200
     * rounds, about 5 s of real sleep and 10 s of looper time, it fails with "timed out".
     */
    private fun settleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun showsTheUserAndQuotaAndLogsOut() {
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Code that reads the active network's capabilities finds NET_CAPABILITY_INTERNET.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, storageModule, deviceModule, authModule, trackingModule, diagnosticsModule, epgModule, homeModule, featureFlagsModule,
                recordingsModule, userModule, debugModule, profileModule, subscriptionModule, module {
                    // The shared ODP Retrofit with the auth interceptor on it.
                    single<Retrofit> {
                        Retrofit.Builder().baseUrl("https://secure.streaming.example/")
                            .client(get<OkHttpClient>().newBuilder().addInterceptor(get<Interceptor>(named("authInterceptor"))).build())
                            .addConverterFactory(GsonConverterFactory.create()).build()
                    }
                    // LogoutUseCaseImpl (the logout handler's work) comes with the MainActivity cluster.
                    factory<LogoutHandler> { object : LogoutHandler { override suspend fun logout(isAutomatic: Boolean) {} } }
                })
        }.koin
        val backend = server.backend()
        val anna = backend.data.user("anna")
        // an hour-long airing that has ended is recorded, and its next airing is booked: both count
        val now = System.currentTimeMillis() / 1000
        // Searches channel 1's airings of the past 86,400 s for program 101. first throws if there
        // is none, which fails the test at setup.
        backend.addRecording(anna, backend.data.airings(1, now - 86_400, now).first { it.end() < now && it.program().id() == 101 }, 0)
        // Same program, now in the next day, and it must begin after now, so it is still a
        // booking.
        backend.addRecording(anna, backend.data.airings(1, now, now + 86_400).first { it.begin() > now && it.program().id() == 101 }, 0)
        val tokens = backend.issueTokens(anna, Backend.TokenKind.JWT)
        runBlocking {
            koin.get<TokenManager>().updateToken(
                TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()), "test")
            // anna chose her TV subscription at an earlier sign-in (the nPVR client's service-id interceptor reads it)
            koin.get<RenderController>().saveServiceId("SVC-H100001-1")
            // getOrThrow makes a failed fetch fail the test before any view is built.
            koin.get<UserInfoProvider>().fetchUserInfo().getOrThrow()
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MyAccountFragment()).commitNow()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // The fields fill asynchronously, so the test waits for both to be non-empty before
        // asserting.
        settleUntil { text(R.id.recording_hours_used).isNotEmpty() && text(R.id.username).isNotEmpty() }
        assertEquals("Anna Holm", text(R.id.full_name))
        assertEquals("anna", text(R.id.username))
        // The two one-hour recordings give the 2 out of 200 hours.
        assertEquals("2 of 200 recording hours used", text(R.id.recording_hours_used))

        // Checks the session is live first, so the final wait really shows that logout ended it.
        assertTrue(koin.get<TokenSource>().isAuthenticated())
        activity.findViewById<TextView>(R.id.logout_button).performClick()
        settleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the positive button starts the logout. The wait passes once TokenSource no longer
        // reports a session.
        settleUntil { !koin.get<TokenSource>().isAuthenticated() }
    }
}

/*
 * Starts InHomeActivity directly with a hand-built Koin graph whose Retrofit points at a locally
 * started BackendServer. Through the server's primary-home endpoint, it checks that confirming the
 * set-primary question moves the primary device to this device's Android ID. The app and the test
 * share one OkHttp client, which adds an X-Authorization header carrying an STS access token
 * issued for the test user. Compose lays out no bounds here, so the Yes button is found in the
 * semantics tree and its click action is invoked directly.
 */
package dk.torletro.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import com.google.gson.Gson
import com.google.gson.JsonParser
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import dk.torletro.home.ui.activity.InHomeActivity
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.deviceModule
import unnamed.homeModule
import unnamed.trackingModule
import unnamed.userModule

/**
 * In-home: InHomeActivity, started as ActivityNavigator.openInHomeActivationScreen starts it,
 * shows this device as not primary (the household's primary is another device); OK on "set
 * primary" asks, and Yes makes this device the primary home device at the device API.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class InHomeActivityTest {
    /**
     * Created with the test instance and stopped in stop(), after Koin.
     */
    private val server = BackendServer.start(0)

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun setsThisDeviceAsPrimaryHome() {
        val app = RuntimeEnvironment.getApplication()
        // The app reads this Android ID as its device ID, and the final assertion expects it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6")
        // The token comes straight from the server's backend, so no sign-in flow is needed.
        val token = server.backend().issueTokens(server.backend().data.user("anna"), Backend.TokenKind.STS).accessToken()
        // Every request from this client, both Retrofit's and primary()'s, carries the token
        // header.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }.build()
        startKoin {
            androidContext(app)
            modules(deviceModule, homeModule, trackingModule, userModule, module {
                single { Gson() }
                single<Retrofit> {
                    // Retrofit requires a base URL ending in "/", so one is appended to the server
                    // URL.
                    Retrofit.Builder().baseUrl(server.url() + "/").client(client)
                        .addConverterFactory(GsonConverterFactory.create(get<Gson>())).build()
                }
            })
        }
        val intent = Intent(app, InHomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(InHomeActivity::class.java, intent).setup().get()
        // Each of the 40 rounds idles the main looper 25 ms and sleeps 25 ms, so background work
        // and its posts back to the main thread can finish; about one second in all.
        fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); Thread.sleep(25) }
        fun press(code: Int) {
            // Both down and up are dispatched, so handlers acting on either one fire.
            activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            settle()
        }
        settle()
        // Reads deviceId from the JSON body; use closes the response.
        fun primary() = client.newCall(Request.Builder().url(server.url() + "/device/v1/primaryhome").build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("deviceId").asString }
        // Before the question is answered, the primary is another device.
        assertEquals("stue-tv-0001", primary())

        press(KeyEvent.KEYCODE_DPAD_CENTER) // "set primary" opens the question
        // Yes: Compose places no node under Robolectric here (every bound is empty), so a D-pad
        // move finds no target; the question's Yes button is clicked through its semantics.
        fun buttons(n: SemanticsNode): List<SemanticsNode> = (if (n.config.getOrNull(SemanticsProperties.Role) == Role.Button) listOf(n) else emptyList()) + n.children.flatMap { buttons(it) }
        val yesText = activity.getString(android.R.string.yes)
        // The focused view is the Compose root. Its unmerged tree keeps a button's Text child as a
        // separate node, which the match below relies on.
        val root = (activity.window.decorView.findFocus() as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // single() throws if no button, or more than one, has a child with the Yes text.
        buttons(root).single { b -> b.children.any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == yesText } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // The click only takes effect once settle() has run the request.
        assertEquals("a1b2c3d4e5f6", primary())
    }
}

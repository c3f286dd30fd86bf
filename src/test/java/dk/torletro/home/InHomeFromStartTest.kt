package dk.torletro.home

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import dk.torletro.home.ui.activity.InHomeActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.openSettingsItem
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * In-home from the start: the settings sidebar's "My home" (SidebarAction.InHome, the router's
 * openInHomeActivationScreen) opens InHomeActivity on the app's own device client; OK on "set
 * primary" and Yes make this TV the household's primary home device and close the question.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class InHomeFromStartTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun setsThisTvAsPrimaryHomeFromTheSettingsSidebar() {
        val app = RuntimeEnvironment.getApplication()
        tv.signIn("anna")
        val token = tv.backend.backend().issueTokens(tv.backend.backend().data.user("anna"), Backend.TokenKind.JWT).accessToken()
        fun primary() = OkHttpClient().newCall(Request.Builder().url(tv.backend.url() + "/device/v1/primaryhome")
            .header("Authorization", "Bearer $token").build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("deviceId").asString }
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)

        // Home → settings sidebar → "My home"
        tv.openSettingsItem("My home")
        tv.await("in-home") { tv.foreground() is InHomeActivity }
        assertEquals("stue-tv-0001", primary())

        tv.press("OK") // "set primary" asks
        // Yes, clicked through its semantics as InHomeActivityTest does (Compose lays out no bounds here).
        fun buttons(n: SemanticsNode): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsActions.OnClick) != null) listOf(n) else emptyList()) + n.children.flatMap { buttons(it) }
        val yes = app.getString(android.R.string.yes)
        val root = (tv.foreground()!!.window.decorView.findFocus() as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        buttons(root).single { b -> b.children.any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == yes } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        tv.settle(2000)
        tv.await("this TV primary") { primary() == TvSession.DEVICE_ID }
        assertFalse("the question closes\n" + tv.describe(), tv.describe().contains("Do you want to make this your primary device?"))
    }
}

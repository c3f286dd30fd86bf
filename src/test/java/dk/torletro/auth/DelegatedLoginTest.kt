package dk.torletro.auth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.tv.TvSession
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.TokenSource
import unnamed.UserInfoProvider
import unnamed.findNavController

/**
 * The web sign-in: MainActivity's login deep link for LoginMethod.DELEGATED opens the page with
 * the PKCE authorization in the web view; anna signs in on the stand-in's page, and its redirect
 * torletro://login?code= handed to the web view's client is exchanged for the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class DelegatedLoginTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    private fun <T> await(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            what()?.let { return it }
            tv.settle(250)
        }
        throw AssertionError(tv.describe())
    }

    @Test
    fun signsInThroughTheWebPage() {
        val main = tv.start(TvSession.launcherIntent()) as FragmentActivity
        main.findNavController().navigate(Uri.parse(main.getString(R.string.LoginDelegatedInputDeeplink)))
        val web = await { main.findViewById<WebView>(R.id.web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        val page = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("/as/authorization.oauth2", page.path)
        assertEquals("code", page.getQueryParameter("response_type"))
        assertEquals("S256", page.getQueryParameter("code_challenge_method"))
        assertEquals("torletro://login", page.getQueryParameter("redirect_uri"))

        // anna fills in the stand-in's sign-in form; it redirects to the app's scheme with a code.
        val reply = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder()
            .url(tv.backend.url() + page.encodedPath + "?" + page.encodedQuery)
            .post(FormBody.Builder().add("username", "anna").add("password", "anna123").build()).build()).execute()
        val redirect = Uri.parse(reply.header("Location"))
        assertEquals("login", redirect.host)
        val request = object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        await { GlobalContext.get().get<TokenSource>().isAuthenticated().takeIf { it } }
        // Without a restart the app starts over at the splash, which loads the user's data.
        await { GlobalContext.get().get<UserInfoProvider>().getUserInfo() }
    }
}

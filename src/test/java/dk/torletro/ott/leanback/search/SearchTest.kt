/*
 * Builds the app's Koin graph from its own modules plus a Retrofit aimed at a BackendServer, loads
 * anna's user info, then drives SearchViewModel, SearchRepository and GlobalSearchProvider. View
 * model tests change state by calls and poll exposedState through awaitState, which advances the
 * paused main looper. History is read straight from the repository on the IO dispatcher. Each test
 * gets a fresh server and Koin context from setUp and tearDown.
 */
package dk.torletro.ott.leanback.search

import android.app.Application
import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PresenterSelector
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.globalsearch.GlobalSearchProvider
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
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
import unnamed.SearchRepository
import unnamed.SearchViewState
import unnamed.UserInfoProvider
import unnamed.contentModule
import unnamed.homeModule
import unnamed.networkModule
import unnamed.searchModule
import unnamed.trackingModule
import unnamed.userModule

/**
 * Search as searchModule builds it, against the backend stand-in signed in as anna: a typed query
 * gives result rows, the history is kept per user, and the system search's provider answers rows
 * whose intents open the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        val backend = server.backend()
        // The STS access token issued for anna; the interceptor below puts it in X-Authorization
        // on every request.
        val token = backend.issueTokens(backend.data.user("anna"), Backend.TokenKind.STS).accessToken()
        // Stands in for the shared ODP Retrofit with the signed-in user's token.
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url() + "/")
            .client(OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }
                .build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // startKoin fails while another context is running, so any context left by an earlier test
        // is stopped first.
        stopKoin()
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, userModule, contentModule, homeModule, trackingModule, searchModule, module {
                single { retrofit }
                // The search cards' selector waits on the card presenters; the rows only hold it.
                factory<PresenterSelector>(named("search")) { ClassPresenterSelector() }
            })
        }.koin
        // Blocks until the user info is fetched from the server; getOrThrow turns a failed fetch
        // into a setUp failure instead of letting the tests run without a user.
        runBlocking { koin.get<UserInfoProvider>().fetchUserInfo().getOrThrow() }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** Runs the main looper (and its delays) until the state passes the check. */
    private fun awaitState(model: SearchViewModel, check: (SearchViewState) -> Boolean): SearchViewState {
        // Ten-second limit; past it the last state is returned unchecked, so the caller's
        // assertion then fails on it.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Advances the looper's clock by 100 ms on each pass, so posts delayed by up to that
            // much per pass also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val state = model.exposedState.value!!
            if (check(state) || System.currentTimeMillis() > end) return state
            Thread.sleep(20)
        }
    }

    @Test
    fun typedQueryShowsTheMatchingTitlesInRows() {
        val model = koin.get<SearchViewModel>()
        model.updateSearchQuery("nord")
        val state = awaitState(model) { it.searchResult.isNotEmpty() }
        // Each row becomes its header name paired with the ids of its items; the adapter is cast
        // to ArrayObjectAdapter and each item to Content, so any other type fails the test with a
        // ClassCastException.
        val rows = state.searchResult.map { row ->
            row.headerItem.name to (0 until row.adapter.size()).map { ((row.adapter as ArrayObjectAdapter).get(it) as Content<*>).id }
        }
        // The subscription movie under movies, the program's next airing under upcoming.
        assertEquals(listOf("Movies", "Upcoming on TV"), rows.map { it.first })
        // Only the movies row's ids are checked; the upcoming row is checked by its header alone.
        assertEquals(listOf("m1003"), rows[0].second)
        assertEquals(SearchState.Idle, state.error)
    }

    // Room refuses the main thread, which the test runs on.
    private fun history(userId: String) = runBlocking(Dispatchers.IO) { koin.get<SearchRepository>().getSearchHistory(userId) }

    @Test
    fun historyIsKeptPerUser() {
        val model = koin.get<SearchViewModel>()
        model.saveSearchQuery("nordlys")
        // Saving is asynchronous; the wait returns once the repository holds a query for user
        // 100001.
        awaitState(model) { history("100001").isNotEmpty() }
        // A new search page lists anna's query; another user has none.
        val again = koin.get<SearchViewModel>()
        assertEquals(listOf("nordlys"), awaitState(again) { it.searchHistory.isNotEmpty() }.searchHistory)
        assertEquals(emptyList<String>(), history("100002"))
        again.deleteSearchQuery("nordlys")
        assertEquals(emptyList<String>(), awaitState(again) { it.searchHistory.isEmpty() }.searchHistory)
    }

    @Test
    fun signedOutQueryIsNotKeptForAUserNamedNull() {
        // Clearing the user_info preferences leaves no signed-in user before the view model is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().clear().commit()
        val model = koin.get<SearchViewModel>()
        model.saveSearchQuery("nordlys")
        // The wait passes once the query is stored under the empty user id; the assertion then
        // checks that nothing is stored under the literal string "null".
        awaitState(model) { history("").isNotEmpty() }
        assertEquals(emptyList<String>(), history("null"))
    }

    @Test
    fun systemSearchRowsOpenThePlayer() {
        val authority = "dk.torletro.ott.leanback.globalsearch"
        // Registers GlobalSearchProvider under this authority so the content resolver below
        // reaches it.
        Robolectric.setupContentProvider(GlobalSearchProvider::class.java, authority)
        val context = RuntimeEnvironment.getApplication()
        // Queries the suggestion path with "havn" as the only selection argument; the cursor is
        // taken as non-null.
        val cursor = context.contentResolver.query(Uri.parse("content://$authority/search_suggest_query"), null, " ?", arrayOf("havn"), null)!!
        val rows = mutableListOf<List<String>>()
        while (cursor.moveToNext()) {
            // For each row: the title, the intent action and the intent extra data, in that order;
            // getColumnIndexOrThrow fails the test if the provider lacks a column.
            rows += listOf(SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_ACTION, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)
                .map { cursor.getString(cursor.getColumnIndexOrThrow(it)) }
        }
        // Watch now (the series), rent (the rental movie), then upcoming (the program's next airing).
        assertEquals(listOf("Havnen", "Mordet i Nyhavn", "Havnen"), rows.map { it[0] })
        assertEquals(setOf(Intent.ACTION_SEARCH), rows.map { it[1] }.toSet())
        // The first row's extra data is JSON naming the series id and its type.
        assertEquals("{\"id\":\"s2001\",\"type\":\"series\"}", rows[0][2])
        // Exactly one activity of this package must handle ACTION_SEARCH, since single() throws on
        // none or several.
        val player = context.packageManager.queryIntentActivities(Intent(Intent.ACTION_SEARCH).setPackage(context.packageName), 0)
        assertEquals("dk.torletro.ott.leanback.player.PlayerActivity", player.single().activityInfo.name)
    }
}

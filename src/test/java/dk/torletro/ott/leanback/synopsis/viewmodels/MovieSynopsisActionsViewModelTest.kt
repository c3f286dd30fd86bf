/*
 * Builds MovieSynopsisActionsViewModel directly from a movie parsed from JSON, an OdpDataSource
 * that sends anna's STS token, and FavoriteRepository's shared instance. Each handleAction call is
 * followed by awaitActions, which polls the view model's action list until it carries that
 * action's id and no progress entry, so every assertion sees the settled buttons. The favourites
 * at BackendServer are checked after each change.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.api.odp.OdpService
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import stubs.backend.BackendServer

/**
 * The legacy details' buttons of a movie against the stand-in, as anna: a rental movie without a
 * paid order gets RENT instead of PLAY (the access check stays in force), and FAVORITE adds it at
 * the stand-in and turns into UNFAVORITE, which removes it again. FavoriteRepository is one instance
 * per process, so this is the only test that uses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MovieSynopsisActionsViewModelTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, stopped
     * in tearDown.
     */
    private val server = BackendServer.start(0)

    @After
    fun tearDown() {
        server.stop()
    }

    private fun SynopsisActionsViewModel.awaitActions(actionId: Long): List<SynopsisAction> {
        val live = synopsisActions()
        val deadline = System.currentTimeMillis() + 10_000
        // Keeps waiting while the list belongs to another action or still shows PROGRESS.
        while (live.value?.actionId != actionId || live.value?.synopsisActions?.contains(SynopsisAction.PROGRESS) == true) {
            // After ten seconds this fails with an IllegalStateException naming the last value.
            check(System.currentTimeMillis() < deadline) { "no actions: ${live.value}" }
            Thread.sleep(20)
            // Runs what is queued on the main looper, so values posted there reach the list.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return live.value!!.synopsisActions
    }

    @Test
    fun rentalMovieOffersRentAndIsFavouritedAndUnfavouritedAtTheBackend() {
        val backend = server.backend()
        val anna = backend.data.user("anna")
        val token = backend.issueTokens(anna, Backend.TokenKind.STS).accessToken()
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }.build()
        val service = OdpDataSource(Retrofit.Builder().baseUrl(server.url() + "/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(OdpService::class.java))
        val movie = Gson().fromJson("{\"id\":\"m1002\",\"title\":\"Kodenavn Ravn\",\"price\":49}", MovieInfo::class.java)
        val viewModel = MovieSynopsisActionsViewModel(movie, service, FavoriteRepository.getInstance(service))

        // The first list, before any action, is expected under action id -1.
        assertEquals(listOf(SynopsisAction.RENT, SynopsisAction.FAVORITE), viewModel.awaitActions(-1L))
        viewModel.handleAction(SynopsisAction.FAVORITE.id)
        assertEquals(listOf(SynopsisAction.RENT, SynopsisAction.UNFAVORITE), viewModel.awaitActions(SynopsisAction.FAVORITE.id))
        // m1001 and m1003 were already anna's favourites at the backend; the call adds m1002.
        assertEquals(setOf("m1001", "m1003", "m1002"), backend.favourites(anna, "movies"))
        viewModel.handleAction(SynopsisAction.UNFAVORITE.id)
        assertEquals(listOf(SynopsisAction.RENT, SynopsisAction.FAVORITE), viewModel.awaitActions(SynopsisAction.UNFAVORITE.id))
        assertEquals(setOf("m1001", "m1003"), backend.favourites(anna, "movies"))
    }
}

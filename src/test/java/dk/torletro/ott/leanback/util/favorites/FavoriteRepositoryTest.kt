package dk.torletro.ott.leanback.util.favorites

import android.app.Application
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.api.odp.OdpService
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import stubs.backend.BackendServer

/** The legacy details' favourite toggle (OdpService add/get/removeFavorite) against the stand-in, as anna. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteRepositoryTest {
    private val server = BackendServer.start(0)

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aMovieIsAddedAndRemovedAtTheBackend() = runBlocking {
        val backend = server.backend()
        val anna = backend.data.user("anna")
        val token = backend.issueTokens(anna, Backend.TokenKind.STS).accessToken()
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }.build()
        val service = Retrofit.Builder().baseUrl(server.url() + "/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(OdpService::class.java)
        val repository = FavoriteRepository.getInstance(OdpDataSource(service))

        assertFalse(repository.isFavorite(FavoriteType.Movie, "m1002"))
        assertTrue(repository.setFavorite(FavoriteType.Movie, "m1002", true))
        assertEquals(setOf("m1001", "m1003", "m1002"), backend.favourites(anna, "movies"))
        assertTrue(repository.isFavorite(FavoriteType.Movie, "m1002"))
        assertTrue(repository.setFavorite(FavoriteType.Movie, "m1002", false))
        assertEquals(setOf("m1001", "m1003"), backend.favourites(anna, "movies"))
    }
}

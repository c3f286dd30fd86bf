/*
 * Checks RentalRepositoryImpl's rentalMovieFlow against a BackendServer where anna's orders are
 * added and paid between two reads of the flow. The repository gets an OdpDataSource whose HTTP
 * client sends anna's STS access token on every request, and a TokenSource proxy that reports
 * signed in. Each read takes only the flow's first value, so each assertion sees the orders as
 * they stood at that moment.
 */
package dk.torletro.ott.leanback.rental

import android.app.Application
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.api.odp.OdpService
import dk.torletro.ott.leanback.rental.data.RentalRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.TokenSource

/**
 * The rented movies of the heart menu (GET /rest/billing/history, then /rest/users/movieaccess per
 * purchase) against the stand-in, signed in as anna: an unpaid order gives no access, purchases
 * older than two days are dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RentalRepositoryTest {
    private lateinit var server: BackendServer
    private lateinit var repository: RentalRepositoryImpl

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        val backend = server.backend()
        val token = backend.issueTokens(backend.data.user("anna"), Backend.TokenKind.STS).accessToken()
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }
            .build()
        // Retrofit rejects a base URL without a trailing slash, hence the appended "/".
        val retrofit = Retrofit.Builder().baseUrl(server.url() + "/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Only isAuthenticated answers (true); any other TokenSource call throws, so the test
        // fails if the repository needs more than that.
        val signedIn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TokenSource::class.java)) { _, m, _ ->
            if (m.name == "isAuthenticated") true else throw UnsupportedOperationException(m.name)
        } as TokenSource
        repository = RentalRepositoryImpl(OdpDataSource(retrofit.create(OdpService::class.java)), signedIn)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun unpaidOrderGivesNoAccessAndOldPurchasesAreDropped() = runBlocking {
        val backend = server.backend()
        // One day in milliseconds, 86,400,000, the unit System.currentTimeMillis() uses.
        val day = 24 * 3_600_000L
        val order = backend.addOrder("anna", "m1002", System.currentTimeMillis())
        assertTrue(repository.rentalMovieFlow.first().isEmpty())

        backend.markPaid(order)
        // Three days and a minute old, past the two-day limit, so m1001 is expected to be missing
        // from the list.
        backend.addOrder("anna", "m1001", System.currentTimeMillis() - 3 * day - 60_000)
        backend.addOrder("anna", "m1003", System.currentTimeMillis() - day)
        val movies = repository.rentalMovieFlow.first()
        assertEquals(listOf("m1003", "m1002"), movies.map { it.movieInfo.id })
        // m1002 was ordered moments ago, so its expiresIn in seconds should lie between 47 hours
        // (169,200) and 48 hours (172,800).
        assertTrue(movies.last().expiresIn in 47 * 3600L..48 * 3600L)
    }
}

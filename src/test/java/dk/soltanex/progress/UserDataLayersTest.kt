package dk.soltanex.progress

import android.app.Application
import androidx.room.Room
import dk.soltanex.favorite.domain.FavoriteRepository
import dk.soltanex.progress.api.ProgressOdpService
import dk.soltanex.progress.api.models.ContentProgressOdpImpl
import dk.soltanex.progress.persistence.ProgressDatabase
import dk.torletro.favorite.api.FavoriteRepository2
import dk.torletro.favorite.api.FavoriteRestApi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import stubs.backend.BackendServer
import java.util.concurrent.atomic.AtomicInteger
import unnamed.FavoriteSource
import unnamed.IdSetStore
import unnamed.PrimaryProgressApiClient
import unnamed.ProgressApiClientImpl
import unnamed.favoritesModule
import unnamed.userModule

/**
 * The favourites and watch-progress layers that the startup's LoadUserDataUseCase refreshes, against
 * the backend stand-in (signed in as anna): the favourite ids of the four types, and the bookmarks
 * fetched from ODP, kept in the repository and in the Room fallback, and saved back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDataLayersTest {
    private lateinit var server: BackendServer
    /**
     * Shared with every test; the test for bo derives a copy with newBuilder, which keeps the base
     * URL and converters.
     */
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        val backend = server.backend()
        val token = backend.issueTokens(backend.data.user("anna"), Backend.TokenKind.STS).accessToken()
        // The interceptor adds anna's token as X-Authorization on each request.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(server.url() + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun favouritesRefreshLoadsTheIdsOfEveryType() {
        // A new IdSetStore for each repository, so nothing cached carries over between tests.
        val repository = FavoriteRepository(FavoriteRepository2(retrofit.create(FavoriteRestApi::class.java)), IdSetStore())
        // blockingFirst takes the first set of ids that the REFRESH load emits.
        val ids = repository.load(FavoriteRepository.LoadStrategy.REFRESH).blockingFirst()
        // One id for each of the four favourite types that anna holds.
        assertEquals(setOf("m1001", "m1003", "s2001", "5009"), ids)
        assertTrue(repository.isFavorite("m1003").blockingFirst())
    }

    /**
     * The timeout fails the test rather than letting a blocked observer hang the run.
     */
    @Test(timeout = 20_000)
    fun aUserWithoutFavouritesFetchesThemOnce() {
        val backend = server.backend()
        val token = backend.issueTokens(backend.data.user("bo"), Backend.TokenKind.STS).accessToken()
        // Counts every request that passes through bo's client.
        val requests = AtomicInteger()
        val client = OkHttpClient.Builder()
            .addInterceptor { requests.incrementAndGet(); it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }
            .build()
        // newBuilder keeps the shared Retrofit's base URL and converters and swaps in the counting
        // client.
        val api = retrofit.newBuilder().client(client).build().create(FavoriteRestApi::class.java)
        val repository = FavoriteRepository(FavoriteRepository2(api), IdSetStore())
        // Observed as the details page observes it, for as long as it shows.
        val observer = repository.isFavorite("m1001").subscribeOn(Schedulers.io()).test()
        // Waits for the first answer, then keeps the subscription open for 1 s, so any repeated
        // fetch would show up in the counter.
        observer.awaitCount(1)
        Thread.sleep(1_000)
        observer.dispose()
        // A single value, false: bo has no favourites and nothing more was emitted.
        observer.assertValue(false)
        // One request for each of the four favourite types, and no more.
        assertEquals(4, requests.get())
    }

    @Test
    fun progressIsFetchedCachedAndSaved() {
        val service = retrofit.create(ProgressOdpService::class.java)
        service.setBookmark("m1001", "movie", 1470, "torletro").blockingGet()
        // A file-backed Room database under ProgressDatabase.databaseName, closed at the end of
        // the test.
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ProgressDatabase::class.java, ProgressDatabase.databaseName).build()
        val repository = ProgressRepository(PrimaryProgressApiClient(service), ProgressApiClientImpl(database))
        val userId = "100001"
        // Set before the save action runs.
        repository.currentUserId = userId

        // As LoadUserDataUseCase: fetch from the primary client, then ProgressSaveAction.
        val fetched = Single.fromCallable {
            // The fetch and the save run inside fromCallable on the io scheduler, off the test
            // thread; also passes the fetched list to ProgressSaveAction and keeps it as the
            // result.
            repository.primaryClient.fetchProgress(userId).blockingGet().also { ProgressSaveAction(repository, userId).invoke(it) }
        }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("m1001"), fetched.map { it.assetId })
        val progress = repository.findProgress("m1001")!!
        assertEquals(1470, progress.offsetInSeconds)
        assertEquals(25, progress.percentage)
        // 1470 s is 24.5 minutes, which offsetInMinutes reports as 24.
        assertEquals(24, progress.offsetInMinutes())
        assertTrue(progress.getTimestamp() > 0)
        // Only m1001 was bookmarked, so m1002 has no progress.
        assertNull(repository.findProgress("m1002"))

        // The fallback reads the Room copy that the save action wrote.
        val stored = repository.fallbackClient.fetchProgress(userId).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("m1001" to 1470), stored.map { it.assetId to it.offsetInSeconds })

        // Saves a second bookmark, 630 s on m1003, in the NOT_IN_USE state.
        val saved = repository.primaryClient.updateProgressState(
            userId, listOf(ContentProgressOdpImpl("m1003", "movie", 630)), ProgressApiClient.ProgressState.NOT_IN_USE
        ).blockingGet()
        assertTrue(saved)
        val again = repository.primaryClient.fetchProgress(userId).blockingGet()
        // The service now returns the seeded bookmark and the saved one.
        assertEquals(setOf("m1001", "m1003"), again.map { it.assetId }.toSet())
        database.close()
    }

    /** The Koin bindings of favoritesModule and userModule, given the shared ODP Retrofit. */
    @Test
    fun koinBuildsTheRepositoriesTheStartupReads() {
        // Koin is global here, so the finally block stops it even when an assertion fails.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The inline module supplies the Retrofit that favoritesModule and userModule resolve.
            modules(favoritesModule, userModule, module { single { retrofit } })
        }
        try {
            val koin = GlobalContext.get()
            val favourites = koin.get<FavoriteSource>().repository.load(FavoriteRepository.LoadStrategy.REFRESH).blockingFirst()
            // The same four ids as the hand-built repository, now loaded through Koin's
            // FavoriteSource.
            assertEquals(4, favourites.size)
            val progress = koin.get<ProgressRepository>()
            assertTrue(progress.primaryClient is PrimaryProgressApiClient)
            assertTrue(progress.fallbackClient is ProgressApiClientImpl)
        } finally {
            stopKoin()
        }
    }
}

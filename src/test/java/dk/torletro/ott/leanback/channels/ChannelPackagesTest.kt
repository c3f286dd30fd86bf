/*
 * Exercises the channel lookups on top of a local backend server signed in as bo. setUp issues an
 * STS token for bo and builds a Retrofit that adds it as an X-Authorization header. It restarts
 * Koin with the app's modules plus that Retrofit, an IO dispatcher and an OdpClient, then fetches
 * the user info. Both tests compare SortedAllowedChannelsUseCase and ChannelPackagesRepository
 * against bo's allowedChannels() from the server's data. tearDown stops Koin and the server.
 */
package dk.torletro.ott.leanback.channels

import android.app.Application
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.AppQualifiers
import unnamed.ChannelPackagesRepository
import unnamed.NavigationRepository
import unnamed.TokenSource
import unnamed.UserInfoProvider
import unnamed.channelsModule
import unnamed.contentModule
import unnamed.profileModule
import unnamed.networkModule
import unnamed.userModule

/**
 * What the startup's LoadUserDataUseCase reaches for channels, as profileModule (MultiFunction case 10) builds it, against
 * the backend stand-in signed in as bo: the sorted allowed channels (GET
 * /rest/livetv/allowed_channels) in the user's order, and ChannelPackagesRepository over them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelPackagesTest {
    /**
     * Assigned in setUp, which runs before every test.
     */
    private lateinit var server: BackendServer
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        val backend = server.backend()
        // The token is read once here; the interceptor below adds it to every request.
        val token = backend.issueTokens(backend.data.user("bo"), Backend.TokenKind.STS).accessToken()
        // Stands in for the shared ODP Retrofit with the signed-in user's token.
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url() + "/")
            .client(OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("X-Authorization", token).build()) }
                .build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Another test class may leave the application's Koin running in this JVM.
        stopKoin()
        // Koin is a global context; tests reach their objects through this handle.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, userModule, contentModule, channelsModule, profileModule, module {
                single { retrofit }
                // Supplies a dispatcher under the bingeKey qualifier for definitions that ask for
                // it.
                single<CoroutineDispatcher>(AppQualifiers.bingeKey) { Dispatchers.IO }
                // The use case only holds the OdpClient; its session and navigation go unused here.
                single { OdpClient(get(), get(), get(), unused(TokenSource::class.java), unused(NavigationRepository::class.java)) }
            })
        }.koin
        // The user info must be loaded before the tests run; getOrThrow makes a failure end setUp
        // with an error.
        runBlocking { koin.get<UserInfoProvider>().fetchUserInfo().getOrThrow() }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Builds a dynamic proxy for an interface, and any call on it throws
     * UnsupportedOperationException naming the method. A stray use therefore fails loudly instead
     * of passing silently. Proxy only works with interface types, so type must be one.
     */
    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> throw UnsupportedOperationException(method.name) })

    @Test
    fun allowedChannelsFollowTheUsersOrder() {
        val allowed = server.backend().data.user("bo").allowedChannels()
        val useCase = koin.get<SortedAllowedChannelsUseCase>()
        // Default Params give the sorted full list, which must match bo's allowed ids one for one
        // and in order.
        val sorted = runBlocking { useCase(SortedAllowedChannelsUseCase.Params()) }.getOrThrow()
        assertEquals(allowed, sorted.map { it.channelId })
        // Every sorted channel must carry a current airing.
        assertTrue(sorted.all { it.now != null })

        // Unsorted keeps the response order of the ids asked for.
        val asked = runBlocking { useCase(SortedAllowedChannelsUseCase.Params("3,1", shouldSort = false)) }.getOrThrow()
        // With sorting off, the ids asked for as "3,1" come back as 3 then 1.
        assertEquals(listOf(3, 1), asked.map { it.channelId })
    }

    @Test
    fun channelPackagesAreLoadedOnceAndCleared() {
        val allowed = server.backend().data.user("bo").allowedChannels()
        val repository = koin.get<ChannelPackagesRepository>()
        runBlocking {
            // One package per allowed channel.
            assertEquals(allowed.size, repository.getChannelPackagesCount())
            // The index of a channel id is its position in the allowed order, so allowed[2] maps
            // to 2.
            assertEquals(2, repository.getIndexOfChannelPackage(allowed[2]))
            // An id bo is not allowed, such as 9999, gives -1.
            assertEquals(-1, repository.getIndexOfChannelPackage(9999))
            assertEquals(allowed[0], repository.getChannelPackageByIndex(0)?.channelId)
            repository.clearChannelPackages()
            // After clearing, a lookup by the last index still returns a package, so the
            // repository loads the packages again when asked.
            assertNotNull(repository.getChannelPackageByIndex(allowed.size - 1))
        }
    }
}

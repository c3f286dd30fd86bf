package dk.soltanex.epg

import android.app.Application
import dk.soltanex.epg.api.torletro.TorleTroExpirationDateCalculator
import dk.soltanex.epg.models.EpgChannel
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import java.time.ZoneId
import okhttp3.Headers.Companion.headersOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import unnamed.ChannelScheduler
import unnamed.EpgChannelRepository
import unnamed.EpgClient
import unnamed.epgModule

/**
 * The EPG data layer as epgModule builds it, against the backend stand-in: channels, a channel's
 * TV day, one program and a series through TorleTroEpgApiClient with the cache expiry from the
 * response headers, and ChannelScheduler's lookup in "epg-db" before the EPG service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgDataLayerTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // Stands in for the shared ODP Retrofit that the EPG client is derived from.
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url() + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Another test class may leave the application's Koin running in this JVM.
        stopKoin()
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(epgModule, module { single { retrofit }; single { retrofit.callFactory() as okhttp3.OkHttpClient } })
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private val client: EpgClient get() = koin.get(named("epg-remote-client"))

    @Test
    fun expiryIsMaxAgeMinusAge() {
        val calculator = TorleTroExpirationDateCalculator()
        assertEquals(1_000L + 6_322_000L, calculator.calculate(1_000L, headersOf("cache-control", "public, max-age=14400", "age", "8078")))
        assertEquals(1_000L + 600_000L, calculator.calculate(1_000L, headersOf()))
        assertEquals(0L, calculator.calculate(1_000L, headersOf("cache-control", "no-cache", "age", "1")))
    }

    @Test
    fun channelsProgramsAndSeriesComeFromTheEpgService() {
        val now = System.currentTimeMillis()
        val channels = client.getChannels(now).blockingGet()
        assertEquals(12, channels.size)
        assertEquals(server.backend().data.channel(1).name(), channels.first { it.id == 1 }.name)
        assertTrue(channels.all { it.cacheExpiration == now + 600_000L })

        val today = LocalDate.now(ZoneId.of("Europe/Copenhagen")).toString()
        val programs = client.getPrograms(1, null, today, now).blockingGet()
        assertTrue(programs.isNotEmpty())
        assertTrue(programs.all { it.channelId == 1 && it.begin != null && it.end!!.after(it.begin) })
        // Back to back: every program starts where the one before ends, so one is always on now.
        programs.zipWithNext().forEach { (a, b) -> assertEquals(a.end, b.begin) }
        assertTrue(programs.any { it.begin!!.time <= now && now < it.end!!.time })

        val first = programs.first()
        val program = client.getProgram(first.id, null).blockingGet()
        assertEquals(first.title, program.title)
        assertEquals(first.begin, program.begin)

        val series = client.getProgramSeries(5001, null).blockingGet()
        assertTrue(series.isNotEmpty())
        assertTrue(series.all { it.seriesChannelId == 5001 })
    }

    @Test
    fun channelSchedulerReadsStoredChannelsBeforeTheService() {
        val scheduler = koin.get<ChannelScheduler>()
        // Nothing stored: the channel comes from the EPG service.
        assertEquals(server.backend().data.channel(3).name(), scheduler.fetchChannels(3).blockingGet().name)

        val stored = EpgChannel(3, "Stored 3", null, null, "xl-3.png", null, null, "t3", System.currentTimeMillis() + 60_000L)
        val expired = EpgChannel(4, "Stored 4", null, null, null, null, null, null, 1L)
        val repository = koin.get<EpgChannelRepository>()
        Completable.fromAction { repository.insertChannels(listOf(stored, expired)) }.subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals(stored, scheduler.fetchChannels(3).blockingGet())
        // A stored channel past its cache expiry is not used.
        assertEquals(server.backend().data.channel(4).name(), scheduler.fetchChannels(4).blockingGet().name)
    }
}

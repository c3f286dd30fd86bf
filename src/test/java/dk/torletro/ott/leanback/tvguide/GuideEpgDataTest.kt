package dk.torletro.ott.leanback.tvguide

import android.app.Application
import androidx.paging.PagedList
import com.google.gson.Gson
import dk.torletro.ott.leanback.api.epg.EpgDataSource
import dk.torletro.ott.leanback.api.epg.model.ChannelAndDay
import dk.torletro.ott.leanback.api.epg.model.EpgProgram
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.Executor
import okhttp3.OkHttpClient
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
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import unnamed.EpgRepository
import unnamed.guideModule

/**
 * The guide's EPG path as guideModule builds it, against the backend stand-in: the channel list
 * of ProgramGuideActivity and a channel's paged programs as ProgramListAdapter loads them
 * (EpgDataSource over two TV days).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideEpgDataTest {
    private lateinit var server: BackendServer
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // The trailing slash matters because Retrofit rejects a base URL that does not end in "/",
        // and relative endpoint paths resolve under it.
        val retrofit = Retrofit.Builder().baseUrl(server.url() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        // startKoin throws if a Koin context is already running, for example one left by another
        // test on the same thread, so any existing one is stopped first.
        stopKoin()
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(guideModule, module {
                single { retrofit }
                single { OkHttpClient() }
                single { Gson() }
                single(named("baseUrl")) { server.url() + "/" }
            })
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun channelsAndTwoDaysOfProgramsComeFromTheEpgService() {
        val repository = koin.get<EpgRepository>()
        val channels = repository.service.getChannels().execute().body()!!
        assertEquals(12, channels.size)

        val now = System.currentTimeMillis()
        // The two days are formatted by LocalDate.toString as yyyy-MM-dd, for today and tomorrow
        // in Copenhagen time.
        val today = LocalDate.now(ZoneId.of("Europe/Copenhagen"))
        val days = listOf(today.toString(), today.plusDays(1).toString())
        // With placeholders off, the list size counts only loaded programs: an initial request for
        // 20, then pages of 10.
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setInitialLoadSizeHint(20).build()
        // Fetch and notify both run on the calling thread, so build() returns with the initial
        // load already in the list; background executors could leave it empty when the assertions
        // run.
        val direct = Executor { it.run() }
        val programs: List<EpgProgram> = PagedList.Builder(EpgDataSource(repository), config)
            .setNotifyExecutor(direct).setFetchExecutor(direct)
            .setInitialKey(ChannelAndDay(channels[0].id.toLong(), days))
            .build()
        assertTrue(programs.size > 2)
        assertTrue(programs.all { it.channelId == channels[0].id })
        // The two days join without gaps or overlap, and the guide's now lies within them.
        programs.zipWithNext().forEach { (a, b) -> assertEquals(a.endLong, b.beginLong) }
        // now is taken before the load, so a program airing at that instant must be among the two
        // days.
        assertTrue(programs.any { it.isLive(now) })
        // The last program belongs to the second day, so paging went past the end of the first
        // day.
        assertTrue(programs.last().tvDate == days[1])
    }

}

/*
 * Wires a real WatchNextRepositoryImpl to an in-memory Room progress database, one shared
 * preferences file and a TV provider registered with Robolectric. Every collaborator the tested
 * path does not use is a proxy that returns null. The test writes progress for one movie through
 * the repository, then reads the provider's Watch Next rows back through
 * AndroidWatchNextDataSource, so the two sides meet only in the provider. setUp must run before
 * movie(), which reads the context's package name.
 */
package dk.torletro.androidtv.continuewatching

import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import androidx.room.Room
import androidx.tvprovider.media.tv.TvContractCompat
import com.google.gson.Gson
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.api.ProgressOdpService
import dk.soltanex.progress.persistence.ProgressDatabase
import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.androidtv.continuewatching.datasource.AndroidWatchNextDataSource
import dk.torletro.androidtv.continuewatching.datasource.AppContinueWatchingDataSource
import dk.torletro.androidtv.continuewatching.repository.PersistentMap
import dk.torletro.androidtv.continuewatching.repository.WatchNextRepositoryImpl
import dk.torletro.ott.leanback.tv.TvProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.FeatureFlags
import unnamed.NavigationRepository
import unnamed.PrimaryProgressApiClient
import unnamed.ProgressApiClientImpl

/**
 * Playback progress goes to the TV's Watch Next row through WatchNextRepositoryImpl, and an item
 * watched past 95% is taken off it again (TvProvider, in memory, stands in for the TV's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchNextProgressTest {

    private lateinit var context: Context
    private lateinit var androidDataSource: AndroidWatchNextDataSource
    private lateinit var repository: WatchNextRepositoryImpl

    /**
     * Creates a dynamic proxy for interface T whose every method returns null; Proxy accepts only
     * interfaces, and a method with a primitive return type would throw on that null.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Registers the provider under the Watch Next authority, so the resolver queries and
        // inserts of AndroidWatchNextDataSource land in it.
        Robolectric.setupContentProvider(TvProvider::class.java, TvContractCompat.AUTHORITY)
        val prefs = context.getSharedPreferences("watch_next_test", Context.MODE_PRIVATE)
        // Robolectric runs the test on the main thread, where Room refuses queries unless they are
        // allowed.
        val database = Room.inMemoryDatabaseBuilder(context, ProgressDatabase::class.java).allowMainThreadQueries().build()
        val progressRepository = ProgressRepository(PrimaryProgressApiClient(unused<ProgressOdpService>()), ProgressApiClientImpl(database))
        androidDataSource = AndroidWatchNextDataSource(context)
        val appDataSource = AppContinueWatchingDataSource(
            unused<NavigationRepository>(),
            unused<OdpContentRequestResolver>(),
            progressRepository,
            unused<WatchNextItemFactory>(),
            PersistentMap(prefs, Gson())
        )
        // PersistentMap and the repository receive the same preferences instance.
        repository = WatchNextRepositoryImpl(context, unused<FeatureFlags>(), androidDataSource, appDataSource, prefs)
    }

    /**
     * Builds the same movie each time with only the position varying, so both calls concern one
     * content id; 3,600,000 ms is a 60-minute duration.
     */
    private fun movie(positionMillis: Long) = WatchNextItem(
        androidDbId = -1,
        watchNextType = WatchNextItem.WatchNextType.CONTINUE,
        watchNextContentType = WatchNextItem.WatchNextContentType.MOVIE,
        contentId = "movie-1",
        internalProviderId = "movie-1",
        title = "Filmen",
        description = "En film",
        outputType = OutputType.MOVIES,
        coverImageUrl = "",
        badgeImageUrl = "",
        durationMillis = 3_600_000,
        lastPlaybackPositionMillis = positionMillis,
        lastEngagementTimeUtcMillis = 1_000,
        rating = null,
        seasonNumber = null,
        episodeNumber = null,
        packageName = context.packageName,
        intent = Intent(Intent.ACTION_VIEW)
    )

    @Test
    fun progressIsWrittenToWatchNextAndRemovedPast95Percent() = runBlocking {
        // 600,000 of 3,600,000 ms is about 16.7%, below the 95% cutoff, so exactly one program is
        // expected.
        repository.insertOrUpdateAndroidWatchNext(movie(600_000), null)

        val programs = androidDataSource.getAppWatchNextPrograms()
        assertEquals(1, programs.size)
        assertEquals("movie-1", programs[0].contentValues.getAsString(TvContract.WatchNextPrograms.COLUMN_CONTENT_ID))
        assertEquals(600_000, programs[0].contentValues.getAsInteger(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS))

        // 3,500,000 / 3,600,000 is about 97.2%, past 95%, so the program written above is expected
        // to be removed rather than updated.
        repository.insertOrUpdateAndroidWatchNext(movie(3_500_000), null)

        assertTrue(androidDataSource.getAppWatchNextPrograms().isEmpty())
    }
}

package dk.torletro.ott.leanback.appchannels

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import dk.soltanex.epg.api.torletro.R
import dk.torletro.auth.login.LoginMethod
import dk.torletro.ott.leanback.tv.TvSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.TokenProvider
import unnamed.TokenSource

/**
 * Home-screen channels: a signed-in start loads the user data, whose channel sync starts
 * AppChannelsService (at most once an hour); its run publishes the app's Movies channel with the
 * movie rows as preview programs into the TV provider (an in-memory one for TvContract's authority).
 */
@RunWith(RobolectricTestRunner::class)
class AppChannelsServiceTest {

    /** The channel and preview_program tables, each row under the id insert hands out. */
    class FakeTvProvider : ContentProvider() {
        val tables = HashMap<String, LinkedHashMap<Long, ContentValues>>()
        private var nextId = 1L

        override fun onCreate() = true

        private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { LinkedHashMap() }

        @Synchronized
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val rows = table(uri).values
            val columns = projection ?: rows.flatMap { it.keySet() }.distinct().toTypedArray()
            return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
        }

        @Synchronized
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = nextId++
            table(uri)[id] = ContentValues(values).apply { put(TvContract.Channels._ID, id) }
            return ContentUris.withAppendedId(uri, id)
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun signedInStartPublishesTheMoviesChannel() {
        TvSession().use { tv ->
            val context = RuntimeEnvironment.getApplication()
            val provider = Robolectric.setupContentProvider(FakeTvProvider::class.java, TvContractCompat.AUTHORITY)
            val koin = GlobalContext.get()
            tv.backend.backend().setDeviceAutoApprove("anna", 1)
            runBlocking { koin.get<TokenSource>().refreshToken(koin.get<TokenProvider>(LoginMethod.LIMITED_INPUT)) }
            tv.start(TvSession.launcherIntent())

            val started = generateSequence { shadowOf(context).nextStartedService }
                .first { it.component?.className == AppChannelsService::class.java.name }
            Robolectric.buildService(AppChannelsService::class.java, started).create().startCommand(0, 1)
            val movies = context.getString(R.string.PreviewMoviesAndroidTVTitle)
            fun moviesChannelId() = synchronized(provider) { provider.tables["channel"]?.entries
                ?.firstOrNull { it.value.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME) == movies }?.key }
            fun programs() = synchronized(provider) { provider.tables["preview_program"]?.values
                ?.filter { it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == moviesChannelId() }.orEmpty() }
            val deadline = System.currentTimeMillis() + 15_000
            while (programs().isEmpty() && System.currentTimeMillis() < deadline) tv.settle(100)

            assertEquals(TvContract.Channels.TYPE_PREVIEW, provider.tables["channel"]!![moviesChannelId()]!!.getAsString(TvContract.Channels.COLUMN_TYPE))
            assertTrue(programs().any {
                it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == "Sommer i Skagen" &&
                    it.getAsInteger(TvContract.PreviewPrograms.COLUMN_TYPE) == TvContract.PreviewPrograms.TYPE_MOVIE
            })
        }
    }
}

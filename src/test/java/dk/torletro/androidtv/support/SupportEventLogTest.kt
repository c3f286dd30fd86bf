/*
 * Checks that, on a device whose model is the streamer model, resuming the main screen reads one
 * encrypted record from a content provider and logs each of its facts under an event name. The
 * test registers SupportAppProvider under the authority the app queries and replaces the app's
 * EventLogRepository with one that records into logged. It then launches from the launcher intent
 * and compares the recorded values with fields of INFO. Koin is stopped after each test so the
 * next test starts with a fresh graph.
 */
package dk.torletro.androidtv.support

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import dk.soltanex.tracking.agama.custom.EventName
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import unnamed.AesCipher
import unnamed.DeviceFeatureFlags
import unnamed.EventLogRepository
import unnamed.toBase64
import unnamed.toUtf8Bytes

/**
 * On the operator's streamer the main screen's resume reads the support app's provider (the box's
 * encrypted support info) and logs each fact under its event name. The EMP client behind the real
 * log needs its native library, so the test takes the events where they leave the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SupportEventLogTest {
    /**
     * Filled by the replacement repository and read by the test, both under this list's lock, so
     * the two sides never touch it at the same time; toMap keeps only the last value for an event
     * name that is logged twice.
     */
    private val logged = mutableListOf<Pair<EventName, String>>()

    /** The support app's side: one row, "data" = Base64 of the encrypted, length-prefixed JSON. */
    class SupportAppProvider : ContentProvider() {
        override fun onCreate() = true
        // Ignores the URI, projection and selection and always answers with the same single-row
        // cursor.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("data")).apply {
                val json = INFO.toUtf8Bytes()
                // The plaintext is a 4-byte length in ByteBuffer's default big-endian order,
                // followed by the JSON bytes; for example, 10 bytes of JSON give 14 bytes that
                // start 00 00 00 0A.
                val plain = ByteBuffer.allocate(4 + json.size).putInt(json.size).put(json).array()
                // Only the cipher result's payload is Base64-encoded into the row's one column.
                addRow(arrayOf(AesCipher().encrypt(plain).payload.toBase64()))
            }
        override fun getType(uri: Uri) = ""
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun resumeLogsTheSupportInfo() {
        // Set before anything launches, so the model is already in place when the app checks it.
        ShadowBuild.setModel(DeviceFeatureFlags.STREAMER_MODEL)
        // Robolectric starts no providers by itself; creating this one under the authority lets
        // the app's ContentResolver queries for that authority reach query above.
        Robolectric.buildContentProvider(SupportAppProvider::class.java)
            .create(ProviderInfo().apply { authority = "dk.torletro.tv.leanback.support_provider" })
        // The application is created here, before loadKoinModules, which needs a Koin context that
        // is already running.
        RuntimeEnvironment.getApplication()
        // Replaces the app's EventLogRepository binding, so log calls land in logged instead of
        // the real log.
        loadKoinModules(module {
            single<EventLogRepository> {
                object : EventLogRepository {
                    override fun startServiceIfNeeded() = Unit
                    override fun log(event: EventName, value: String) {
                        synchronized(logged) { logged += event to value }
                    }
                }
            }
        })
        TvSession().use { tv ->
            tv.start(TvSession.launcherIntent())
            // Gives the launch, the resume and the provider read time to finish before the
            // recorded events are read.
            tv.settle(2000)
            assertTrue(tv.describe(), tv.foreground() is MainActivity)
            val events = synchronized(logged) { logged.toMap() }
            // The serial number is logged as the JSON of the nested serialNumber object, not as
            // the bare string; battery level and settings come from the only rcuList entry, and
            // the two booleans are logged as text.
            assertEquals("{\"serialNumber\":\"SN-42\"}", events[EventName.SERIAL_NUMBER])
            assertEquals("2.2", events[EventName.HDCP_VERSION])
            assertEquals("true", events[EventName.HDCP_STATE])
            assertEquals("false", events[EventName.HDMI_STATE])
            assertEquals("80", events[EventName.RCU_BATTERY])
            assertEquals("{\"voice\":\"on\"}", events[EventName.RCU_SETTINGS])
        }
    }

    private companion object {
        const val INFO = "{\"contractVersion\":\"1\",\"serialNumber\":{\"serialNumber\":\"SN-42\"}," +
            "\"hdcpInfo\":{\"isHdcpEnabled\":true,\"hdcpVersion\":\"2.2\"},\"hdmiInfo\":{\"isHdmiConnected\":false}," +
            "\"rcuInfo\":{\"rcuList\":[{\"name\":\"Remote\",\"batteryLevel\":\"80\",\"rcuSettings\":{\"voice\":\"on\"}}]}}"
    }
}

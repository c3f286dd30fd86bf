/*
 * Signs in twice, on the device and through LoginActivity's legacy form, adds a recording at
 * BackendServer for a series airing, then opens RecordingsExpandedActivity or
 * DeleteRecordingsActivity with the extras the legacy synopsis passes. Each step waits through
 * TvSession.await for a visible condition before going on. Every test runs in its own TvSession,
 * with Koin stopped afterwards.
 */
package dk.torletro.ott.leanback.synopsis

import android.content.Intent
import android.widget.EditText
import dk.soltanex.asset.model.data.RecordingStatus
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.recordings.DeleteRecordingsActivity
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.browse.recordings.RecordingsExpandedActivity
import dk.torletro.ott.leanback.login.LoginActivity
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The legacy recordings screens as the legacy synopsis opens them, on a legacy (STS) session with
 * an airing of a series recorded at the stand-in: SynopsisUtil's expand card (series id as
 * "title", the state as "recordingStatus") and SynopsisFragment's delete action ("extra_recording").
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LegacySynopsisRecordingsTest {

    /**
     * Stops the Koin context the app started, so the next test's session can start its own.
     */
    @After
    fun stopKoin() = GlobalContext.stopKoin()

    /** Signs in (device and legacy) and records tomorrow's first series airing on channel 1; gives it. */
    private fun TvSession.signedInWithRecording(): stubs.backend.Data.Airing {
        val app = RuntimeEnvironment.getApplication()
        start(TvSession.launcherIntent())
        signIn("anna")
        // The legacy sign-in is driven through the login screen's own fields and button, not set
        // directly.
        val login = start(Intent(app, LoginActivity::class.java))!!
        login.findViewById<EditText>(R.id.username).setText("anna")
        login.findViewById<EditText>(R.id.password).setText("anna123")
        login.findViewById<android.view.View>(R.id.loginButton).performClick()
        // Done only once an STS token is stored and the login screen has left the foreground.
        await("signed in") { LoginManager.hasStsToken(app) && foreground() !is LoginActivity }
        val be = backend.backend()
        // Seconds, since the airing window below is in seconds: now + 86,400 to now + 172,800 is
        // the 24 hours starting a day from now.
        val now = System.currentTimeMillis() / 1000
        // Takes the first airing on channel 1 whose program has a non-zero series id; throws if
        // there is none.
        val airing = be.data.airings(1, now + 86_400, now + 2 * 86_400).first { it.program().seriesId() != 0 }
        be.addRecording(be.data.user("anna"), airing, airing.program().seriesId())
        return airing
    }

    @Test
    fun expandCardOpensTheScheduledRecordingsOfTheSeries() = TvSession().use { tv ->
        val app = RuntimeEnvironment.getApplication()
        val airing = tv.signedInWithRecording()
        tv.start(Intent(app, RecordingsExpandedActivity::class.java)
            .putExtra("title", airing.program().seriesId().toString())
            .putExtra("recordingStatus", RecordingStatus.SCHEDULED))
        tv.await("scheduled recordings") {
            tv.foreground() is RecordingsExpandedActivity &&
                tv.describe().contains(app.getString(R.string.NpvrAllScheduledRecordingsTitle)) &&
                tv.describe().contains(airing.program().title())
        }
    }

    @Test
    fun deleteActionDeletesTheRecording() = TvSession().use { tv ->
        val app = RuntimeEnvironment.getApplication()
        val airing = tv.signedInWithRecording()
        val recording = runBlocking {
            // Reads the recording back through the app's own NpvrApi, so the extra holds a
            // recording as the app parses it; value!! and first() fail if nothing was recorded.
            NpvrApi.getInstance(app).getRecordingsBySeriesId(airing.program().seriesId().toString())
        }.value!!.recordings.first()
        tv.start(Intent(app, DeleteRecordingsActivity::class.java).putExtra("extra_recording", recording))
        tv.await("delete choice") { tv.describe().contains(app.getString(R.string.record_delete_single)) }
        tv.press("OK")
        // The test ends only when anna has no recordings left at the backend.
        tv.await("deleted") { tv.backend.backend().recordings(tv.backend.backend().data.user("anna")).isEmpty() }
    }
}

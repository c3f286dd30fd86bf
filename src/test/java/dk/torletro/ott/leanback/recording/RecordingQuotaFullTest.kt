package dk.torletro.ott.leanback.recording

import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Anna's recording hours are used up: Record in a program's details is refused by the nPVR
 * service (400) and the details say it could not be recorded; nothing is recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RecordingQuotaFullTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun recordWithTheQuotaUsedUpShowsTheFailure() {
        val backend = tv.backend.backend()
        val anna = backend.data.user("anna")
        val now = System.currentTimeMillis() / 1000
        // More than her 200 hours: a week of the past airings of her first channels.
        (1..3).flatMap { backend.data.airings(it, now - 7 * 86_400, now - 3600) }.forEach { backend.addRecording(anna, it, 0) }
        val before = backend.recordings(anna).size
        tv.openSeriesProgramOnAir("anna")
        tv.pickMoreAction("Record")
        tv.await("the failure") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Could not record the program", ShadowToast.getTextOfLatestToast())
        assertEquals(before, backend.recordings(anna).size)
    }
}

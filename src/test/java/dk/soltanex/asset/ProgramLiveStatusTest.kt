/*
 * Both tests set the device clock and TimeKeeper to far-apart values, then build programs whose
 * begin and end are epoch seconds relative to the server time. The first compares getLiveStatus
 * and the liveStatus property over past, live, upcoming and empty programs. The second parses a
 * Channels JSON with Gson and checks which of its now, next and afternext programs getNow and
 * getNext return.
 */
package dk.soltanex.asset

import android.app.Application
import android.os.SystemClock
import com.google.gson.Gson
import dk.soltanex.asset.data.odp.model.Channels
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.asset.data.odp.model.getLiveStatus
import dk.soltanex.asset.data.odp.model.liveStatus
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A program's live status follows its begin and end against the server clock (TimeKeeper), not the
 * device clock, and the live channel picks the program that is on now.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgramLiveStatusTest {

    // 2030-01-01T00:00:00Z, far from the device clock
    private val serverNowSeconds = 1_893_456_000L

    @Before
    fun setServerTime() {
        // A device clock of 10 s means any status that matches the server-relative programs below
        // must come from TimeKeeper.
        SystemClock.setCurrentTimeMillis(10_000L)
        TimeKeeper.set(serverNowSeconds * 1000L)
    }

    @Test
    fun liveStatusComesFromBeginEndAndServerTime() {
        // Each window is an offset from server now: past ended an hour ago, live spans now by 600
        // s on each side, upcoming starts an hour ahead.
        val past = Program(begin = serverNowSeconds - 7200, end = serverNowSeconds - 3600)
        val live = Program(begin = serverNowSeconds - 600, end = serverNowSeconds + 600)
        val upcoming = Program(begin = serverNowSeconds + 3600, end = serverNowSeconds + 7200)

        assertEquals(LiveStatus.PAST, past.getLiveStatus())
        assertEquals(LiveStatus.LIVE, live.liveStatus)
        assertEquals(LiveStatus.UPCOMING, upcoming.getLiveStatus())
        // A Program with no begin or end cannot be placed against the clock and reads UNKNOWN.
        assertEquals(LiveStatus.UNKNOWN, Program().getLiveStatus())
    }

    @Test
    fun channelNowSkipsAProgramThatHasEnded() {
        // The channel's now program ended 60 s ago, next started then and runs 1800 s more, and
        // afternext follows it back to back.
        val json = """{"channels":[{"id":7,"nicename":"dr1",
            "now":{"id":1,"title":"Ended","channel":7,"begin":${serverNowSeconds - 3600},"end":${serverNowSeconds - 60}},
            "next":{"id":2,"title":"On now","channel":7,"begin":${serverNowSeconds - 60},"end":${serverNowSeconds + 1800},"series_id":12},
            "afternext":{"id":3,"title":"Later","channel":7,"begin":${serverNowSeconds + 1800},"end":${serverNowSeconds + 3600}}}]}"""

        val channel = Gson().fromJson(json, Channels::class.java).channels.first()

        // Because now has ended, getNow moves on to the next program (id 2), and getNext then
        // gives afternext (id 3).
        assertEquals(2, channel.getNow?.programId)
        // series_id is a JSON number but comes back as the string "12".
        assertEquals("12", channel.getNow?.seriesId)
        assertEquals(3, channel.getNext?.programId)
    }
}

/*
 * Both tests set the device clock and the server clock held by TimeKeeper far apart. Each then
 * maps a Program into a ProgramAsset with toProgramAsset and the Robolectric application, and
 * checks the asset's liveStatus, its isChannel flag and the StreamType that getStreamType picks
 * for its boolean argument. The live case also checks durationMs, which comes from the program's
 * begin and end seconds.
 */
package dk.soltanex.asset

import android.app.Application
import android.os.SystemClock
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.streamurl.StreamType
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AssetMapper.toProgramAsset
import unnamed.ReminderState
import unnamed.durationMs
import unnamed.getStreamType
import unnamed.isChannel
import unnamed.isLive

/**
 * A program mapped into a ProgramAsset plays from its channel while it is live (asking for
 * start-over when the user starts over) and from the archive once it has ended.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssetStreamTypeTest {

    /**
     * Server time in epoch seconds; every program's begin and end below is an offset from it.
     */
    private val serverNowSeconds = 1_893_456_000L

    @Before
    fun setServerTime() {
        // Pinning the device clock at 10 s puts it far from the server time, so a status that
        // matched would have to come from TimeKeeper.
        SystemClock.setCurrentTimeMillis(10_000L)
        // TimeKeeper takes milliseconds, hence the factor of 1000 on the seconds value.
        TimeKeeper.set(serverNowSeconds * 1000L)
    }

    /**
     * No extra context is passed (both nullable arguments are null and the reminder is Unset), so
     * only the Program and the AssetType shape the asset.
     */
    private fun asset(program: Program, type: AssetType): Asset.ProgramAsset =
        program.toProgramAsset(type, null, null, ReminderState.Unset, RuntimeEnvironment.getApplication())

    @Test
    fun liveProgramPlaysFromTheChannelAndStartsOver() {
        // Begins 600 s before server now and ends 1200 s after, so it is on air, and canStartOver
        // allows a start-over stream.
        val live = asset(
            Program(programId = 5, programTitle = "News", channelId = 7, begin = serverNowSeconds - 600, end = serverNowSeconds + 1200, canStartOver = true),
            AssetType.LIVE_PROGRAM_ASSET,
        )

        assertEquals(LiveStatus.LIVE, live.liveStatus)
        assertTrue(live.isLive())
        assertTrue(live.isChannel)
        // end minus begin is 1200 + 600 = 1800 s, which is 1,800,000 ms.
        assertEquals(1_800_000L, live.durationMs())
        // With true the live stream comes back with enabled set, and with false it comes back
        // disabled; both are LiveTvStreamType for a live program.
        val startOver = live.getStreamType(true)
        assertTrue(startOver is StreamType.LiveTvStreamType && startOver.enabled)
        val fromLive = live.getStreamType(false)
        assertTrue(fromLive is StreamType.LiveTvStreamType && !fromLive.enabled)
    }

    @Test
    fun pastProgramPlaysFromTheArchive() {
        // Ended 3600 s before server now and flagged isArchive, so it can only be played back from
        // the archive.
        val past = asset(
            Program(programId = 6, programTitle = "Film", channelId = 7, begin = serverNowSeconds - 7200, end = serverNowSeconds - 3600, isArchive = true),
            AssetType.PROGRAM_ASSET,
        )

        assertEquals(LiveStatus.PAST, past.liveStatus)
        assertFalse(past.isChannel)
        // assertSame holds because ARCHIVE is a single shared value, and the boolean argument does
        // not change the result for a past program.
        assertSame(StreamType.ArchiveStreamType.ARCHIVE, past.getStreamType(true))
    }
}

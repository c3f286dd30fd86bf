package dk.torletro.ott.leanback.player

import android.os.SystemClock
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.streamurl.model.ScrubbingRule
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.mediaplayer.playerinfo.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AssetMapper.toProgramAsset
import unnamed.DurationType
import unnamed.PlaybackInfoUseCase
import unnamed.ReminderState
import unnamed.StreamUrl

/**
 * The playback info PlayerViewModel hands the player for a stream URL: a live programme started
 * over plays as a start-over of its broadcast window, a past programme from the archive at the
 * position asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlaybackInfoTest {
    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun startOverAndArchivePlayback() = runBlocking {
        val now = 1_893_456_000L
        SystemClock.setCurrentTimeMillis(10_000L)
        // TimeKeeper keeps its state across tests; a second consistent call turns server time on again.
        repeat(2) { TimeKeeper.set(now * 1000L) }
        val useCase = GlobalContext.get().get<PlaybackInfoUseCase>()
        val url = StreamUrl("5", "https://cdn.example/5.mpd", "token", "drm-1", ScrubbingRule.FULL)
        fun program(begin: Long, end: Long, type: AssetType) = Program(programId = 5, programTitle = "News", channelId = 7, begin = begin, end = end, canStartOver = true)
            .toProgramAsset(type, null, null, ReminderState.Unset, RuntimeEnvironment.getApplication())

        val live = useCase.execute(PlaybackInfoUseCase.Params(url, program(now - 600, now + 1200, AssetType.LIVE_PROGRAM_ASSET), true, 0L, true, ""))
            .getOrThrow().commonPlaybackInfo
        assertEquals(MediaType.START_OVER, live.assetType)
        assertEquals(DurationType.FromStreamUrl, live.durationType)
        assertEquals((now - 600) * 1000L, live.startDate)
        assertEquals("drm-1", live.clientDrmId)

        val past = useCase.execute(PlaybackInfoUseCase.Params(url, program(now - 7200, now - 3600, AssetType.PROGRAM_ASSET), false, 90_000L, true, ""))
            .getOrThrow().commonPlaybackInfo
        assertEquals(MediaType.ARCHIVE, past.assetType)
        assertEquals(90_000L, past.lastBookmark)
        assertEquals(3600, past.durationInSeconds)
    }
}

/*
 * Tests two player pieces without a TV session. The first takes PlaybackInfoUseCase from the
 * global Koin context, fixes the device clock and the server time, and runs the use case twice on
 * one stream URL. One run uses a live asset that began ten minutes before now; the other uses a
 * programme that ended an hour ago, with a bookmark of 90 000. The second test builds a
 * three-frame index file in memory and serves it from a local HTTP server. It checks that the seek
 * data provider returns the frame at the asked index.
 */
package dk.torletro.ott.leanback.player

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.leanback.widget.PlaybackSeekDataProvider
import com.sun.net.httpserver.HttpServer
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.streamurl.model.ScrubbingRule
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.ott.leanback.api.odp.model.BaseIndexFrameFile
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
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
        // now is in seconds, as are the programme times below. The expected startDate is
        // multiplied by 1000, so the use case reports milliseconds.
        val now = 1_893_456_000L
        SystemClock.setCurrentTimeMillis(10_000L)
        // TimeKeeper keeps its state across tests; a second consistent call turns server time on again.
        repeat(2) { TimeKeeper.set(now * 1000L) }
        val useCase = GlobalContext.get().get<PlaybackInfoUseCase>()
        // The drm id passes through: the live result's clientDrmId must be drm-1.
        val url = StreamUrl("5", "https://cdn.example/5.mpd", "token", "drm-1", ScrubbingRule.FULL)
        fun program(begin: Long, end: Long, type: AssetType) = Program(programId = 5, programTitle = "News", channelId = 7, begin = begin, end = end, canStartOver = true)
            .toProgramAsset(type, null, null, ReminderState.Unset, RuntimeEnvironment.getApplication())

        // The programme spans now-600 to now+1200, so it is on air. With LIVE_PROGRAM_ASSET the
        // result is a start-over. Its start date is the programme's begin, (now-600)*1000 ms, and
        // its duration type is FromStreamUrl.
        val live = useCase.execute(PlaybackInfoUseCase.Params(url, program(now - 600, now + 1200, AssetType.LIVE_PROGRAM_ASSET), true, 0L, true, ""))
            .getOrThrow().commonPlaybackInfo
        assertEquals(MediaType.START_OVER, live.assetType)
        assertEquals(DurationType.FromStreamUrl, live.durationType)
        assertEquals((now - 600) * 1000L, live.startDate)
        assertEquals("drm-1", live.clientDrmId)

        // The programme ran from now-7200 to now-3600, so durationInSeconds is 3600. The 90 000
        // passed in comes back unchanged as lastBookmark.
        val past = useCase.execute(PlaybackInfoUseCase.Params(url, program(now - 7200, now - 3600, AssetType.PROGRAM_ASSET), false, 90_000L, true, ""))
            .getOrThrow().commonPlaybackInfo
        assertEquals(MediaType.ARCHIVE, past.assetType)
        assertEquals(90_000L, past.lastBookmark)
        assertEquals(3600, past.durationInSeconds)
    }

    @Test
    fun seekThumbnailIsTheFrameOfItsPosition() {
        // A BIF of three frames a second apart, each a JPEG as wide as 10 px times its number.
        val frames = (1..3).map { n ->
            ByteArrayOutputStream().also { ImageIO.write(BufferedImage(10 * n, 1, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        }
        // The layout is a 64-byte header, then one 8-byte entry per frame (frame number and byte
        // offset, little-endian), then the frames back to back. For three frames the data starts
        // at 64 + 24 = 88.
        val bif = ByteBuffer.allocate(64 + 8 * frames.size + frames.sumOf { it.size }).order(ByteOrder.LITTLE_ENDIAN)
        // After the eight signature bytes come an int 0, the frame count and 1000. The rest of the
        // header stays as allocated up to position 64.
        bif.put(byteArrayOf(0x89.toByte(), 0x42, 0x49, 0x46, 0x0D, 0x0A, 0x1A, 0x0A)).putInt(0).putInt(frames.size).putInt(1000)
        bif.position(64)
        var offset = 64 + 8 * frames.size
        // Each entry's offset is where its frame lands, and the offset then grows by that frame's
        // size: 88, then 88 plus the first JPEG's length, and so on.
        frames.forEachIndexed { i, frame -> bif.putInt(i).putInt(offset); offset += frame.size }
        frames.forEach { bif.put(it) }
        // Port 0 lets the system pick a free port, read back later through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The whole backing array is sent; its length equals the capacity given as the content
        // length.
        server.createContext("/thumbs.bif") { it.sendResponseHeaders(200, bif.capacity().toLong()); it.responseBody.use { out -> out.write(bif.array()) } }
        server.start()
        try {
            val provider = BifPlaybackSeekDataProvider(BaseIndexFrameFile("http://127.0.0.1:${server.address.port}/thumbs.bif"))
            val deadline = System.currentTimeMillis() + 10_000
            // seekPositions stays empty until the provider has read the file, so the test polls
            // for it for up to 10 seconds.
            while (provider.seekPositions.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            var width = 0
            // Index 2 is the third frame, 10 × 3 = 30 px wide. width stays 0 if the callback
            // hasn't run before the assert or gets a null bitmap.
            provider.getThumbnail(2, object : PlaybackSeekDataProvider.ResultCallback() {
                override fun onThumbnailLoaded(bitmap: Bitmap?, index: Int) { width = bitmap?.width ?: 0 }
            })
            assertEquals(30, width)
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0)
        }
    }
}
